/*
 * Runs one translation from the command line, reusing MainActivityTest.startReady() so the
 * dictionary is loaded first. It sets the source spinner and input from system properties, clicks
 * translate, then prints the status line and the result.
 */
package gs.vi.fy.translate;

import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app under Robolectric and translates one text as a user would:
 * mvn -q test -Dtest=RunApp -Dtext="我们明天去学校" [-Dfrom=English]
 */
@RunWith(RobolectricTestRunner.class)
public class RunApp {
    @Test
    @SuppressWarnings("unchecked")
    public void run() throws InterruptedException {
        MainActivity app = MainActivityTest.startReady();
        Spinner from = app.findViewById(R.id.spFrom);
        // The from property must match a spinner label exactly; its default is 中文.
        from.setSelection(((ArrayAdapter<String>) from.getAdapter()).getPosition(System.getProperty("from", "中文")));
        ((EditText) app.findViewById(R.id.etInput)).setText(System.getProperty("text", ""));
        app.findViewById(R.id.btnTranslate).performClick();
        // Printing the status first shows a load failure or an empty-input prompt above the
        // result.
        System.out.println(((TextView) app.findViewById(R.id.tvStatus)).getText());
        System.out.println(((TextView) app.findViewById(R.id.tvResult)).getText());
    }
}
