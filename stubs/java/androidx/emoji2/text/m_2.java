// Stand-in for an internal class of AndroidX Emoji2 (not served): only the members the app's code names.

package androidx.emoji2.text;

import java.nio.ByteBuffer;

public final class m_2 {
    public final ByteBuffer buffer;

    public m_2(ByteBuffer buffer) {
        this.buffer = buffer;
    }

    public static m_2 a(ByteBuffer buffer) {
        return new m_2(buffer);
    }
}
