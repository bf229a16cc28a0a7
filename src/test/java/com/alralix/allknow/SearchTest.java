/*
 * Robolectric tests drive SearchAllActivity, whose name extra sets the search context: home and
 * shops search shops, topic searches topics, and each context has its own hint. type sets the box
 * text and passes time; results reads the result list and history reads the saved-history list.
 * Opening a result or pressing Enter stores an entry, newest first and without a repeat for a
 * second Enter. The same history shows when the screen is opened from shops, and clearing it there
 * empties it for home too. In the topic context only the opened topic is kept, since its text was
 * never entered.
 */
package com.alralix.allknow;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.support.v4.widget.CursorAdapter;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.alralix.allknow.activity.JiyouDetailActivity;
import com.alralix.allknow.activity.SearchAllActivity;
import com.alralix.allknow.activity.ShopDetail1Activity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SearchTest extends AppTestBase {

    @Test
    public void shopSearchListsMatchesOpensOneAndKeepsTheHistoryUntilCleared() {
        Activity search = open("home");
        assertEquals(app.getString(R.string.home_search), ((EditText) search.findViewById(R.id.et_search_all)).getHint().toString());
        Cursor shownHistory = ((CursorAdapter) ((ListView) search.findViewById(R.id.listView_all)).getAdapter()).getCursor();
        type(search, "恒通");
        // The history is filtered anew and the cursor it showed before is closed.
        assertTrue(shownHistory.isClosed());
        waitFor(() -> results(search).size() == 1);
        // The single match is shop 1003, whose enterprise_name is looked up from the server rows.
        assertEquals(nameOf("1003"), results(search).get(0));
        ListView result = (ListView) search.findViewById(R.id.lv_search_result);
        // Clicking a result opens the shop detail with that shop's customer_id.
        result.performItemClick(null, 0, 0);
        Intent next = shadowOf(search).getNextStartedActivity();
        assertEquals(ShopDetail1Activity.class.getName(), next.getComponent().getClassName());
        assertEquals("1003", next.getStringExtra("customer_id"));

        // A shop without an enterprise name is kept under its contact's name.
        type(search, "十年");
        waitFor(() -> results(search).equals(List.of("张师傅")));
        result.performItemClick(null, 0, 0);
        assertEquals("1005", shadowOf(search).getNextStartedActivity().getStringExtra("customer_id"));

        // Enter keeps the typed text, once however often it is pressed.
        type(search, "徐工");
        // Two Enters must leave a single entry. In the list below, newest first, the typed text
        // comes first, then the two opened shops.
        enter(search);
        enter(search);
        // Emptying the box switches back to the history view: the tip text changes and the result
        // list is hidden.
        type(search, "");
        assertEquals("搜索历史", text(search, R.id.tv_tip));
        assertEquals(View.GONE, search.findViewById(R.id.lv_search_result).getVisibility());
        assertEquals(List.of("徐工", "张师傅", "杭州恒通配件店"), history(search));

        // A screen opened from shops shows the same three entries, so the history is shared
        // between these contexts.
        Activity again = open("shops");
        assertEquals(List.of("徐工", "张师傅", "杭州恒通配件店"), history(again));
        // A history entry fills the box and searches again.
        ListView past = (ListView) again.findViewById(R.id.listView_all);
        past.performItemClick(past.getAdapter().getView(0, null, past), 0, 0);
        assertEquals("徐工", ((EditText) again.findViewById(R.id.et_search_all)).getText().toString());
        // The search reruns for the chosen entry and finds two shops.
        waitFor(() -> results(again).size() == 2);
        type(again, "");
        // The box is emptied first so the history view with tv_clear is showing. Clearing there
        // also empties the history seen from home.
        again.findViewById(R.id.tv_clear).performClick();
        assertTrue(history(again).isEmpty());
        assertTrue(history(open("home")).isEmpty());
    }

    @Test
    public void topicSearchListsMatchingTopicsAndOpensOne() {
        Activity search = open("topic");
        assertEquals(app.getString(R.string.topic_search), ((EditText) search.findViewById(R.id.et_search_all)).getHint().toString());
        type(search, "挖掘机");
        waitFor(() -> results(search).size() == 2);
        assertEquals(List.of("【找工作】招挖掘机操作手", "【疑难杂症】挖掘机动臂下沉怎么修"), results(search));
        ((ListView) search.findViewById(R.id.lv_search_result)).performItemClick(null, 1, 1);
        // Position 1 is the second topic, 302, which opens in JiyouDetailActivity.
        Intent next = shadowOf(search).getNextStartedActivity();
        assertEquals(JiyouDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("302", next.getStringExtra("Topic_id"));
        type(search, "");
        // Only the opened topic is kept; the typed text was never entered.
        assertEquals(List.of("【疑难杂症】挖掘机动臂下沉怎么修"), history(search));
    }

    private static Activity open(String from) {
        // RuntimeEnvironment supplies the application because this helper is static and cannot use
        // app.
        return launch(SearchAllActivity.class, new Intent(RuntimeEnvironment.getApplication(), SearchAllActivity.class).putExtra("name", from));
    }

    private static void type(Activity search, String text) {
        ((EditText) search.findViewById(R.id.et_search_all)).setText(text);
        // Setting the text fires the box's watchers, and pass(100) lets the filtering that follows
        // run before callers assert.
        pass(100);
    }

    private static void enter(Activity search) {
        EditText box = (EditText) search.findViewById(R.id.et_search_all);
        box.requestFocus();
        // Robolectric keeps the activity's focus apart from the window's.
        shadowOf(search).setCurrentFocus(box);
        box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
    }

    /** The shop names or topic titles the result list shows. */
    private static List<String> results(Activity search) {
        ListView list = (ListView) search.findViewById(R.id.lv_search_result);
        List<String> out = new ArrayList<>();
        // The adapter check in the loop condition yields an empty list while no results are set,
        // so waits can poll before the first search ends.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            // Shop rows show their name in tv_name and topic rows in tv_result, so whichever one
            // exists is read.
            View name = row.findViewById(R.id.tv_name) != null ? row.findViewById(R.id.tv_name) : row.findViewById(R.id.tv_result);
            out.add(((android.widget.TextView) name).getText().toString());
        }
        return out;
    }

    private static List<String> history(Activity search) {
        ListView list = (ListView) search.findViewById(R.id.listView_all);
        List<String> out = new ArrayList<>();
        // Unlike results, this expects the history adapter to be set already.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            out.add(text(list.getAdapter().getView(i, null, list), R.id.tv_result));
        }
        return out;
    }

    /**
     * Returns the enterprise_name of the shop row with that id, or null when no row matches.
     */
    private String nameOf(String id) {
        for (Map<String, String> shop : server.rows("shops")) {
            if (shop.get("id").equals(id)) {
                return shop.get("enterprise_name");
            }
        }
        return null;
    }
}
