/*
 * Reads the typed word when the search button is clicked and starts WebActivity on the site's
 * search address for it, titled with the same word.
 */
package zalnoto.s4rmdan;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.widget.EditText;

/**
 * Searches the site: the typed word opens the site's search results in WebActivity.
 */
public class Search_Web_Activity extends ActionBarActivity {

    EditText searchText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        searchText = (EditText) findViewById(R.id.search_text);
        findViewById(R.id.search_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String word = searchText.getText().toString();
                Intent intent = new Intent(Search_Web_Activity.this, WebActivity.class);
                // Uri.encode percent-encodes the text as UTF-8 with spaces as %20, so two typed
                // words become one query value; an empty box gives an address ending in ?s=.
                intent.putExtra("URL", "http://www.cardsite.example/lang/arb/?s=" + Uri.encode(word));
                intent.putExtra("title", word);
                startActivity(intent);
            }
        });
    }
}
