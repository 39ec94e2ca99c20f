/*
 * Lets the user pick a background image from named categories and hands its address back to the
 * calling screen. onCreate reads index-aligned category name and count arrays from the launch
 * extras. addTabs then fills a vertical category list, builds the first category's grid and wires
 * up search. Tapping a category, tapping a search hint or submitting an exact category name all go
 * through settingAdapter, which records the current name and count in adpCtName and adpLength
 * before setAdapterNow rebuilds the two-column grid. A grid tap turns its position back into an
 * address from those two fields and finishes with RESULT_OK.
 */
package com.eltelix.logomaker.gaminglogomaker.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eltelix.logomaker.gaminglogomaker.AdsLib.AdsHelper;
import com.eltelix.logomaker.gaminglogomaker.R;
import com.eltelix.logomaker.gaminglogomaker.adapter.CatAdapter;
import com.eltelix.logomaker.gaminglogomaker.adapter.RecyclerItemClickListener;
import com.eltelix.logomaker.gaminglogomaker.adapter.TabItemsAdapter;
import com.eltelix.logomaker.gaminglogomaker.utility.AppConstants;

import java.util.ArrayList;

public class SelectImageTwoActivity extends BaseActivity {
    RecyclerView recyclerView;

    RecyclerView mRecyclerView;  // image shown on screen variable
    RecyclerItemClickListener gridClickListener;

    int adpLength;  // image length get from previous screen
    String[] bgNameList; // image category name get from from previous screen
    int[] bgLengthList; //image category length get from from previous screen
    String adpCtName; // image category name need for sending information in next screen
    SearchView searchView;
    TextView showText;
    ListView listView;
    CardView hintBox;
    ArrayAdapter<String> adapter;
    /**
     * Category names in the same order as bgNameList, so an index into it also indexes bgNameList
     * and bgLengthList.
     */
    ArrayList<String> list;
    ArrayList<String> listIcons;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_logo);


// showing banner add on screen
        new AdsHelper(SelectImageTwoActivity.this).showLargeBanner();




        // changing title text of the screen
        showText = findViewById(R.id.SavedPictures);
        showText.setText("Backgrounds");


        // getting id of 2nd category recycler view
        recyclerView = findViewById(R.id.tab_recyclerView);
        searchView = findViewById(R.id.searchView);
        listView = findViewById(R.id.listView);
        hintBox = findViewById(R.id.hint_box);
        list = new ArrayList<>();

        listIcons = new ArrayList<>();

        // getting information of image category from previous activity
        Bundle bundle = getIntent().getExtras();
        // Without extras addTabs never runs, so the category list, the grid and the search
        // listeners stay unset.
        if (bundle != null) {
            bgNameList = bundle.getStringArray(AppConstants.BACKGROUNDS_NAMES);

            bgLengthList = bundle.getIntArray(AppConstants.BACKGROUNDS_LENGTHS);

            // addTabs reads entry 0, so the name array needs at least one entry and the length
            // array needs the same indexes.
            addTabs();
        }

    }

    // showing category tab on screen and setting it on it position
    private void addTabs() {

// collecting category names and their icon URLs

        for (String s : bgNameList){
            list.add(s);
            listIcons.add("http://logo-assets.example/Esport_BlackGammer/icon/"+s+".webp");
        }

        recyclerView.setLayoutManager(new LinearLayoutManager(SelectImageTwoActivity.this, RecyclerView.VERTICAL, false));

        recyclerView.setAdapter(new TabItemsAdapter(this, list, 0));

        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(this, new RecyclerItemClickListener.OnItemClickListener() {

            @Override
            public void onItemClick(View view, int position) {

                // The tap position indexes the arrays directly, because list was filled in
                // bgNameList order.
                settingAdapter(bgNameList[position], bgLengthList[position]);

            }
        }));

        // calling Common adapter method with position 0
        settingAdapter(bgNameList[0], bgLengthList[0]);

        settingSearchView();
    }

    // Calling recyclerView method to set grid background
    private void settingAdapter(String name, int length) {

        // Kept in fields because the grid tap listener rebuilds the chosen address from them
        // rather than from listArray.
        adpCtName = name;

        adpLength = length;

        // A length of 0 gives an empty array and an empty grid, and a negative length throws
        // NegativeArraySizeException.
        String[] listArray = new String[length];

        // background URLs in descending order, from bg<length> down to bg1

        int count = length;
        for (int i = 0; i < listArray.length; i++) {

            // For length 3 the array is bg3, bg2, bg1, so index i maps to bg(length - i), which is
            // the same rule the grid tap uses.
            listArray[i] = "http://logo-assets.example/Esport_BlackGammer/background/"+name+"/bg" + count + ".webp";
            count--;


        }


        setAdapterNow(listArray);

    }


    //configuring recyclerView Grid
    public void setAdapterNow(String[] listArray) {

        mRecyclerView = findViewById(R.id.recycleView);

        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 2));


        mRecyclerView.setAdapter(new CatAdapter(listArray, SelectImageTwoActivity.this, true));

        // The grid view is reused on every category switch, so the old tap listener goes.
        mRecyclerView.removeOnItemTouchListener(gridClickListener);
        // Stored so the next call can remove this listener before adding its replacement.
        mRecyclerView.addOnItemTouchListener(gridClickListener = new RecyclerItemClickListener(this, new RecyclerItemClickListener.OnItemClickListener() {
            @Override

            public void onItemClick(View view, int position) {
                // Position 0 returns the highest-numbered image, e.g. bg5 when adpLength is 5.
                // finish() does not stop this method, but the check below skips 0 because 0 %
                // NATIVE_COUNT is 0.
                if (position == 0) {
                    String bgPath = "http://logo-assets.example/Esport_BlackGammer/background/" + adpCtName + "/bg" + (adpLength - position) + ".webp";
                    Bundle bundle = new Bundle();
                    bundle.putString("ratio", "s");
                    bundle.putString("backgroundName", bgPath);
                    bundle.putString("profile", "Background");
                    Intent backIntent = new Intent();
                    backIntent.putExtras(bundle);
                    setResult(RESULT_OK, backIntent);
                    finish();
                }

                // Other positions that are multiples of AppConstants.NATIVE_COUNT return nothing.
                // With NATIVE_COUNT 4, taps at 4 and 8 are ignored, while a tap at 5 returns
                // bg(adpLength - 5).
                if (position % AppConstants.NATIVE_COUNT != 0) {

                    String bgPath = "http://logo-assets.example/Esport_BlackGammer/background/" + adpCtName + "/bg" + (adpLength - position) + ".webp";



                    Bundle bundle = new Bundle();
                    bundle.putString("ratio", "s");
                    bundle.putString("backgroundName", bgPath);
                    bundle.putString("profile", "Background");
                    Intent backIntent = new Intent();
                    backIntent.putExtras(bundle);
                    setResult(RESULT_OK, backIntent);
                    finish();

                }
            }
        }));

    }


    private void settingSearchView() {
        // The adapter filters the same list the category tabs show, and it drives the hint list
        // under the search box.
        adapter = new ArrayAdapter<String>(this, R.layout.hind_list_text, list);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // After filtering, a row's position may not match its index in list, so the tapped
                // text is matched against list to find the category index.
                String selected = ((TextView) view).getText().toString();
                Toast.makeText(SelectImageTwoActivity.this, selected, Toast.LENGTH_SHORT).show();
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).equals(selected)) {
                        settingAdapter(bgNameList[i],bgLengthList[i]);
                        hintBox.setVisibility(View.GONE);
                        // A new manager scrolled to i and a tab adapter given i replace the ones
                        // set in addTabs, so the tab list reflects the chosen category.
                        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(SelectImageTwoActivity.this, RecyclerView.VERTICAL, false);
                        linearLayoutManager.scrollToPosition(i);
                        recyclerView.setLayoutManager(linearLayoutManager);
                        recyclerView.setAdapter(new TabItemsAdapter(SelectImageTwoActivity.this, list, i));
                        searchView.clearFocus();
                        searchView.onActionViewCollapsed();
                    }
                }
            }
        });
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Only an exact, case-sensitive match of a full category name is accepted. Partial
                // text gets the No Match toast instead.
                if (list.contains(query)) {
                    for (int i = 0; i < list.size(); i++) {
                        if (list.get(i).equals(query)) {
                            settingAdapter(bgNameList[i],bgLengthList[i]);
                            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(SelectImageTwoActivity.this, RecyclerView.VERTICAL, false);
                            linearLayoutManager.scrollToPosition(i);
                            recyclerView.setLayoutManager(linearLayoutManager);
                            recyclerView.setAdapter(new TabItemsAdapter(SelectImageTwoActivity.this, list, i));
                            hintBox.setVisibility(View.GONE);
                            searchView.clearFocus();
                            searchView.onActionViewCollapsed();
                            Toast.makeText(SelectImageTwoActivity.this, query, Toast.LENGTH_SHORT).show();
                        }
                    }
                } else {
                    Toast.makeText(getApplicationContext(), "No Match found", Toast.LENGTH_LONG).show();
                }
                // Returning false leaves the SearchView to run its default handling after this
                // listener.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Each keystroke refilters the hint list. The hint box is shown once text is typed
                // and hidden when the field is cleared.
                adapter.getFilter().filter(newText);
                if (hintBox.getVisibility() == View.GONE && newText.length() > 0) {
                    hintBox.setVisibility(View.VISIBLE);
                } else if (newText.length() == 0) {
                    hintBox.setVisibility(View.GONE);
                }
                return false;
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back first collapses an open search field, and only when it is already iconified does
        // the activity close.
        if (!searchView.isIconified()) {
            searchView.clearFocus();
            searchView.onActionViewCollapsed();
        } else {
            super.onBackPressed();
        }
    }

}
