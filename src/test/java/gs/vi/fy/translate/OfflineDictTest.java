package gs.vi.fy.translate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

import org.junit.Test;

/**
 * OfflineDict's rules, on a few dictionary lines made here.
 */
public class OfflineDictTest {
    private static OfflineDict load(String... lines) throws IOException {
        OfflineDict dict = new OfflineDict();
        dict.load(new ByteArrayInputStream(String.join("\n", lines).getBytes(StandardCharsets.UTF_8)));
        return dict;
    }

    @Test
    public void candidatesRankByScoreThenFreq() throws IOException {
        OfflineDict dict = load(
            "鸢\tyuān\thawk; kite\t\t9",
            "纸鸢\tzhǐ yuān\tpaper kite\t\t9",
            "风筝\tfēng zheng\tkite\t\t1",
            "打鼓\tdǎ gǔ\tto beat the drum (idiom)\t\t9",
            "敲\tqiāo\tto knock\tas on a drum\t1",
            "鼓\tgǔ\tdrum\t\tx",
            "灯\tdēng\tlamp\t\t5",
            "台灯\ttái dēng\tlamp\t\t8",
            "桨\tjiǎng\toar");
        // Exact first-group match, then another first-group word, then a later group, whatever the freq.
        assertEquals("kite → 风筝 (fēng zheng)；纸鸢 (zhǐ yuān)；鸢 (yuān)", dict.enToZh("kite"));
        // An idiom's first-group word falls below a notes word; a non-numeric freq still loads.
        assertEquals("drum → 鼓 (gǔ)；敲 (qiāo)；打鼓 (dǎ gǔ)", dict.enToZh("drum"));
        // Equal scores: the higher freq first, though its line comes later.
        assertEquals("lamp → 台灯 (tái dēng)；灯 (dēng)", dict.enToZh("lamp"));
        // A line with fewer than 5 fields is skipped.
        assertEquals("oar → (词典未收录)", dict.enToZh("oar"));
    }

    @Test
    public void zhToEnMatchesLongestAndReadsAsEnglish() throws IOException {
        OfflineDict dict = load(
            "我\twǒ\tI; me\t\t9",
            "我们\twǒ men\twe; us\t\t9",
            "能\tnéng\tcan; to be able to\t\t9",
            "去\tqù\tto go; to leave\t\t9",
            "学校\txué xiào\tschool\t\t9",
            "了\tle\t(completed action particle)\t\t9");
        String out = dict.zhToEn("我们能去猫学校了。");
        // 我们 over 我; "to" dropped after the modal; the unknown 猫 kept; the lone 了 adds no
        // English; 。 mapped; the first letter capitalised.
        assertEquals("We can go 猫 school.\n\n我们 (wǒ men) we; us\n能 (néng) can; to be able to\n"
            + "去 (qù) to go; to leave\n猫 (词典未收录)\n学校 (xué xiào) school\n"
            + "了 (le) (completed action particle)", out);
        // Without any translation only the notes are returned.
        assertEquals("猫 (词典未收录)", dict.zhToEn("猫"));
    }

    @Test
    public void enToZhFindsBaseFormsCoreWordsAndDegrees() throws IOException {
        OfflineDict dict = load(
            "风筝\tfēng zheng\tkite\t\t9",
            "湖\thú\tlake; water\t\t9",
            "飞\tfēi\tto fly\t\t9");
        // An inflected word through its base form; the core word 水 goes in front, without pinyin
        // as it is no headword; fewer than 5 content words give no flow translation.
        assertEquals("kites → 风筝 (fēng zheng)\nwater → 水；湖 (hú)", dict.enToZh("kites water"));
        // From 5 distinct content words the flow translation comes first, with 更 and 最.
        String out = dict.enToZh("Bigger kites fly over the biggest lake.");
        assertTrue(out, out.startsWith("更大风筝飞上面最大湖.\n\n\nbigger → (词典未收录)"));
    }

    @Test
    public void secondLoadReturnsAtOnce() throws IOException {
        OfflineDict dict = load("风筝\tfēng zheng\tkite\t\t9");
        dict.load(new ByteArrayInputStream("湖\thú\tlake\t\t9".getBytes(StandardCharsets.UTF_8)));
        assertEquals("kite → 风筝 (fēng zheng)\nlake → (词典未收录)", dict.enToZh("kite lake"));
    }
}
