// Stand-in for libpd's PdListener: receives the floats that the patch sends to one symbol.
package org.puredata.core.utils;

public interface PdListener {
    void receiveFloat(String source, float x);
}
