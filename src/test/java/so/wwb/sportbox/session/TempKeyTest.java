/*
 * Runs TempKey.main with System.out redirected into a buffer and compares the output, split on any
 * line break, with four expected lines. The finally block restores the real System.out even if
 * main throws.
 */
package so.wwb.sportbox.session;

import static org.junit.Assert.assertArrayEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

public class TempKeyTest {

    @Test
    public void mainPrintsItsFourLines() {
        PrintStream out = System.out;
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        System.setOut(new PrintStream(buffer, true));
        try {
            TempKey.main(new String[0]);
        } finally {
            System.setOut(out);
        }
        String token = "token=FWD4jICQ5F34jbwy6nuPtG90MFgI3vKCiurOroU0rD/LlDPPZkU+NCCtbJefRJ0aw8c5mqxz+L0=";
        // 该 token 不是用占位 COMMON_KEY 加密的，所以 key2 为 null
        assertArrayEquals(new String[]{token, "key=23232323232323232323232523523532432432", token, "key2=null"},
                buffer.toString().split("\\R"));
    }
}
