// Stand-in for libpd's PdReceiver: what PdBase hands the patch's messages to.
package org.puredata.core;

import org.puredata.core.utils.PdListener;

public interface PdReceiver extends PdListener {
}
