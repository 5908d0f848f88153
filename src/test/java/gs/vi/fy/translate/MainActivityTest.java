/*
 * Robolectric tests drive the screen through its views and buttons as a user would. Each test gets
 * a fresh activity from startReady(), which RunApp also uses, so translations never meet a
 * dictionary still loading. Results are checked on the views, the clipboard service, the list
 * adapter and the text-to-speech shadow.
 */
package gs.vi.fy.translate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowTextToSpeech;

/**
 * Each job of the screen, driven through its views as a user would.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private MainActivity app;
    private EditText input;
    private Spinner from, to;
    private TextView status, result;
    private ListView history;

    /**
     * Starts the app and waits for the dictionary thread to post that it is ready.
     */
    static MainActivity startReady() throws InterruptedException {
        // setup() runs the activity through creation to resumed, which starts the dictionary
        // thread.
        MainActivity app = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView status = app.findViewById(R.id.tvStatus);
        // This polls for at most 1000 rounds of 10 ms, about 10 seconds. idle() runs the runnable
        // the loader posted with runOnUiThread on the main looper. If the ready text never
        // appears, the method returns anyway and the status assertions fail.
        for (int i = 0; i < 1000 && !status.getText().toString().equals("词典已就绪"); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return app;
    }

    @Before
    public void start() throws InterruptedException {
        app = startReady();
        input = app.findViewById(R.id.etInput);
        from = app.findViewById(R.id.spFrom);
        to = app.findViewById(R.id.spTo);
        status = app.findViewById(R.id.tvStatus);
        result = app.findViewById(R.id.tvResult);
        history = app.findViewById(R.id.lvHistory);
    }

    /**
     * Clicking the button goes through the same listener and translate() path that a user's tap
     * uses.
     */
    private void translate(String text) {
        input.setText(text);
        app.findViewById(R.id.btnTranslate).performClick();
    }

    private ClipboardManager clipboard() {
        return (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
    }

    @Test
    public void startLoadsTheShippedDictionaryFromChineseToEnglish() {
        assertEquals("词典已就绪", status.getText().toString());
        assertEquals("中文", from.getSelectedItem());
        assertEquals("English", to.getSelectedItem());
    }

    @Test
    public void translatesChineseToEnglish() {
        // The spaces are trimmed away, so history position 0 holds the text without them.
        translate(" 我们明天去学校 ");
        assertTrue(result.getText().toString(), result.getText().toString().startsWith("We tomorrow to go school\n\n我们 (wǒ men)"));
        assertEquals("我们明天去学校", history.getItemAtPosition(0));
    }

    @Test
    public void translatesEnglishToChinese() {
        // Position 1 is English, so translate() calls enToZh.
        from.setSelection(1);
        translate("school");
        assertTrue(result.getText().toString().startsWith("school → 学校 (xué xiào)"));
    }

    @Test
    public void emptyInputOnlyAsksForText() {
        // Whitespace trims to empty, so translate() returns before touching the result or history.
        translate("   ");
        assertEquals("请输入要翻译的文字", status.getText().toString());
        assertEquals("", result.getText().toString());
        assertEquals(0, history.getCount());
    }

    @Test
    public void swapExchangesTheLanguages() {
        // The defaults 0 and 1 become 1 and 0.
        app.findViewById(R.id.btnSwap).performClick();
        assertEquals("English", from.getSelectedItem());
        assertEquals("中文", to.getSelectedItem());
    }

    @Test
    public void copyPutsTheResultOnTheClipboard() {
        translate("谢谢");
        app.findViewById(R.id.btnCopy).performClick();
        assertEquals(result.getText().toString(), clipboard().getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void pasteFillsTheInputUnlessTheClipboardIsEmpty() {
        input.setText("你好");
        // A clip whose text has length 0 must leave the existing input unchanged.
        clipboard().setPrimaryClip(ClipData.newPlainText("", ""));
        app.findViewById(R.id.btnPaste).performClick();
        assertEquals("你好", input.getText().toString());
        clipboard().setPrimaryClip(ClipData.newPlainText("", "再见"));
        app.findViewById(R.id.btnPaste).performClick();
        assertEquals("再见", input.getText().toString());
    }

    @Test
    public void clearEmptiesInputAndResult() {
        translate("你好");
        app.findViewById(R.id.btnClear).performClick();
        assertEquals("", input.getText().toString());
        assertEquals("", result.getText().toString());
    }

    @Test
    public void speakReadsTheResultInTheTargetLanguage() {
        translate("你好");
        app.findViewById(R.id.btnSpeak).performClick();
        ShadowTextToSpeech tts = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
        assertEquals(result.getText().toString(), tts.getLastSpokenText());
        // spTo still has its default position 1, so speech uses the English locale.
        assertEquals(Locale.ENGLISH, tts.getCurrentLanguage());
    }

    @Test
    public void tappingAHistoryEntryTranslatesItAgain() {
        translate("你好");
        translate("谢谢");
        // After two translations the history is 谢谢 at 0 and 你好 at 1, and tapping 1 should move 你好
        // back to the top.
        history.performItemClick(null, 1, 1);
        assertEquals("你好", input.getText().toString());
        assertTrue(result.getText().toString().startsWith("Hello\n\n你好 (nǐ hǎo)"));
        assertEquals("你好", history.getItemAtPosition(0));
    }
}
