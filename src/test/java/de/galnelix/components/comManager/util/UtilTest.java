/*
 * Sends text and bytes through Converter, UTF8Enhancer and NewGuiHelper and back, checking that
 * they come out equal. TEXT is the shared sample. The file test writes into a TemporaryFolder that
 * JUnit empties after each test.
 */
package de.galnelix.components.comManager.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import de.usu.s3.api.VMInputStream;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class UtilTest {

    /**
     * Mixes Latin Extended letters, umlauts, the euro sign and XML markup characters, so a lossy
     * charset or escaping step would change it.
     */
    private static final String TEXT = "abc\u0160\u0161\u0178 äöü € & <xml/>";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Reverses what putToMap stores: it decodes the hex text to bytes, unzips them and builds a
     * String with the platform charset.
     */
    private static String unzipHex(Object hex) throws Exception {
        return new String(Converter.unzipByteArray(Converter.hexToByte((String) hex)));
    }

    @Test
    public void converterRoundTrips() throws Exception {
        assertEquals(TEXT, new String(Converter.unzipByteArray(Converter.zipByteArray(TEXT.getBytes()))));
        byte[] bytes = {0, 1, 15, 16, 127, -128, -1};
        // byteToHex writes two lowercase digits per byte and reads each byte as unsigned: -128
        // becomes 80 and -1 becomes ff.
        assertEquals("00010f107f80ff", Converter.byteToHex(bytes));
        // hexToByte also accepts uppercase digits.
        assertArrayEquals(bytes, Converter.hexToByte("00010F107F80FF"));

        HashMap map = new HashMap();
        ByteArrayOutputStream utf8 = new ByteArrayOutputStream();
        utf8.write(TEXT.getBytes("UTF-8"));
        // putToMap takes a String or a stream, and putUTF8StreamToMap takes a stream of UTF-8
        // bytes. Each value must come back through unzipHex as TEXT.
        Converter.putToMap(map, "text", TEXT);
        Converter.putToMap(map, "stream", utf8);
        Converter.putUTF8StreamToMap(map, "utf8", utf8);
        assertEquals(TEXT, unzipHex(map.get("text")));
        assertEquals(TEXT, unzipHex(map.get("stream")));
        assertEquals(TEXT, unzipHex(map.get("utf8")));
    }

    @Test
    public void converterFiles() throws Exception {
        File datei = tmp.newFile("text.xml");
        Files.write(datei.toPath(), TEXT.getBytes("UTF-8"));
        // load must read the UTF-8 file back as TEXT.
        assertEquals(TEXT, Converter.load(datei.getPath()));

        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        stream.write(TEXT.getBytes("UTF-8"));
        File roh = tmp.newFile("roh");
        // With false, the file must hold exactly the stream's bytes.
        Converter.testWriteBytes(stream, roh.getPath(), false);
        assertArrayEquals(TEXT.getBytes("UTF-8"), Files.readAllBytes(roh.toPath()));
        File umgesetzt = tmp.newFile("utf8");
        // With true, only the decoded text is checked: the file must read as TEXT under UTF-8.
        Converter.testWriteBytes(stream, umgesetzt.getPath(), true);
        assertEquals(TEXT, new String(Files.readAllBytes(umgesetzt.toPath()), "UTF-8"));
    }

    /**
     * Writes a second record, danach, after the value and reads it back. A reader that takes too
     * many or too few bytes for the first record would fail on the second.
     */
    private static String utf8RoundTrip(String value) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream dos = new DataOutputStream(bytes);
        UTF8Enhancer.writeUTF(dos, value);
        UTF8Enhancer.writeUTF(dos, "danach");
        DataInputStream dis = new DataInputStream(new ByteArrayInputStream(bytes.toByteArray()));
        String gelesen = UTF8Enhancer.readUTF(dis);
        assertEquals("danach", UTF8Enhancer.readUTF(dis));
        return gelesen;
    }

    @Test
    public void utf8EnhancerCarriesLongTextAndNull() throws Exception {
        StringBuffer lang = new StringBuffer();
        // Builds 0€1€2€… until it is at least 40000 chars long. The result mixes one-byte digits
        // with euro signs, which take three UTF-8 bytes each.
        for (int i = 0; lang.length() < 40000; i++) {
            lang.append(i).append('€');
        }
        assertEquals(lang.toString(), utf8RoundTrip(lang.toString()));
        assertEquals(TEXT, utf8RoundTrip(TEXT));
        // A null value comes back as null, and the record after it is still read in place.
        assertNull(utf8RoundTrip(null));
    }

    @Test
    public void newGuiHelperTransportStrings() throws Exception {
        HashMap map = new HashMap();
        map.put("kunde", "Müller");
        map.put("nummer", "42");
        // Each of the three write/read pairs must return a map equal to the original, umlaut in
        // Müller included.
        assertEquals(map, NewGuiHelper.getHashMapFromReturnString(NewGuiHelper.doWriteHashtableInTransportString(map)));
        assertEquals(map, NewGuiHelper.getHashMapFromReturnStringTest(NewGuiHelper.doWriteHashtableInTransportStringTest(map)));
        assertEquals(map, NewGuiHelper.getHashMapFromReturnStringOrg(NewGuiHelper.doWriteHashtableInTransportStringOrg(map)));

        byte[] inhalt = TEXT.getBytes("UTF-8");
        // Both stream readers must return the bytes as hex, the same text byteToHex gives.
        assertEquals(Converter.byteToHex(inhalt), NewGuiHelper.inputStreamAsString(new ByteArrayInputStream(inhalt)));
        assertEquals(Converter.byteToHex(inhalt), NewGuiHelper.inputStreamAsString2(new VMInputStream(inhalt)));
        // 20000 bytes, all zero except a 7 at the last place, so the check fails if the reader
        // stops before the final byte.
        byte[] lang = new byte[20000];
        lang[19999] = 7;
        assertEquals(Converter.byteToHex(lang), NewGuiHelper.inputStreamAsString2(new VMInputStream(lang)));
    }
}
