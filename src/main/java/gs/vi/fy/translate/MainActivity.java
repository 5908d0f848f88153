/*
 * Runs the translator screen, which translates the typed text offline, in either direction between
 * Chinese and English. The dictionary loads on a background thread and reports back to the status
 * line on the UI thread. Until that load finishes, translate() only asks the user to wait. Each
 * translation is added to the top of a history list, and the copy, paste, clear, swap and speak
 * buttons act on the same input, result and language spinners.
 */
package gs.vi.fy.translate;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.Locale;

/**
 * The translator's one screen: text in, the source and target language, the result, and a history
 * of what was translated.
 */
public class MainActivity extends Activity {
    // Spinner positions: 0 is Chinese, 1 is English.
    private static final String[] LANGS = {"中文", "English"};
    /**
     * MainActivityTest waits for exactly this text to know loading finished, so changing it means
     * changing the tests too.
     */
    private static final String READY = "词典已就绪";

    /**
     * Created empty with the activity and filled by the loader thread while translate() reads it
     * on the UI thread; isLoaded() is the only gate between them.
     */
    private final OfflineDict dict = new OfflineDict();
    private EditText etInput;
    private Spinner spFrom, spTo;
    private TextView tvStatus, tvResult;
    private ArrayAdapter<String> history;
    private TextToSpeech tts;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        etInput = findViewById(R.id.etInput);
        spFrom = findViewById(R.id.spFrom);
        spTo = findViewById(R.id.spTo);
        tvStatus = findViewById(R.id.tvStatus);
        tvResult = findViewById(R.id.tvResult);

        spFrom.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, LANGS));
        spTo.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, LANGS));
        // Both spinners default to position 0, so selecting 1 here makes the starting direction
        // Chinese to English.
        spTo.setSelection(1);

        // No backing list is passed, so entries come only from translate(), which inserts each one
        // at 0 to keep the newest first.
        history = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        ListView lvHistory = findViewById(R.id.lvHistory);
        lvHistory.setAdapter(history);
        // Re-translating inserts the tapped text again at position 0, and the older entry stays in
        // the list as well.
        lvHistory.setOnItemClickListener((parent, view, position, id) -> {
            etInput.setText(history.getItem(position));
            translate();
        });

        findViewById(R.id.btnTranslate).setOnClickListener(v -> translate());
        findViewById(R.id.btnSwap).setOnClickListener(v -> {
            // The old source position is saved first because the next line overwrites it.
            int from = spFrom.getSelectedItemPosition();
            spFrom.setSelection(spTo.getSelectedItemPosition());
            spTo.setSelection(from);
        });
        findViewById(R.id.btnCopy).setOnClickListener(v ->
            clipboard().setPrimaryClip(ClipData.newPlainText("translation", tvResult.getText())));
        findViewById(R.id.btnPaste).setOnClickListener(v -> {
            ClipData clip = clipboard().getPrimaryClip();
            // A missing clip or one with no items gives null, so the check below also covers those
            // cases.
            CharSequence text = (clip != null && clip.getItemCount() > 0) ? clip.getItemAt(0).getText() : null;
            // An empty clipboard leaves the input as it is.
            if (text != null && text.length() > 0) etInput.setText(text);
        });
        findViewById(R.id.btnClear).setOnClickListener(v -> {
            etInput.setText("");
            tvResult.setText("");
        });
        // The init status is ignored; the language is chosen on each press from spTo, where
        // position 0 is Chinese and any other is English.
        tts = new TextToSpeech(this, status -> {});
        findViewById(R.id.btnSpeak).setOnClickListener(v -> {
            tts.setLanguage(spTo.getSelectedItemPosition() == 0 ? Locale.CHINESE : Locale.ENGLISH);
            tts.speak(tvResult.getText(), TextToSpeech.QUEUE_FLUSH, null, "result");
        });

        // Reading dict.tsv and building the tables takes a while, so it runs off the UI thread;
        // translate() checks isLoaded() until it is done.
        tvStatus.setText("词典加载中…");
        new Thread(() -> {
            String status;
            try {
                dict.load(this);
                status = READY;
            } catch (Exception e) {
                status = "词典加载失败：" + e;
            }
            // The copy is needed because status is assigned in two branches and so cannot be
            // captured by the lambda.
            String shown = status;
            runOnUiThread(() -> tvStatus.setText(shown));
        }).start();
    }

    private ClipboardManager clipboard() {
        return (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
    }

    /**
     * Translates the input in the direction spFrom gives; empty input or a dictionary still loading
     * only changes the status line.
     */
    private void translate() {
        // Trimming makes whitespace-only input count as empty, and the trimmed text is what goes
        // into history.
        String text = etInput.getText().toString().trim();
        if (text.isEmpty()) { tvStatus.setText("请输入要翻译的文字"); return; }
        if (!dict.isLoaded()) { tvStatus.setText("词典仍在加载，请稍候"); return; }
        tvResult.setText(spFrom.getSelectedItemPosition() == 0 ? dict.zhToEn(text) : dict.enToZh(text));
        // This resets any earlier prompt, such as the one for empty input, back to the ready text.
        tvStatus.setText(READY);
        history.insert(text, 0);
    }

    @Override
    protected void onDestroy() {
        // The speech engine is released here because the activity created it in onCreate.
        tts.shutdown();
        super.onDestroy();
    }
}
