/* Stand-in for the host framework's API (the host is not rebuilt): only what the plug-in calls or implements. */
package com.belsanex.cn.ganga.base;

import java.io.ByteArrayOutputStream;

public final class IPW extends ByteArrayOutputStream {
}
