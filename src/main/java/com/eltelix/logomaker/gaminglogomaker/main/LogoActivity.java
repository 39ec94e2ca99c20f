package com.eltelix.logomaker.gaminglogomaker.main;

import android.content.Intent;
import android.net.Uri;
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
import com.eltelix.logomaker.gaminglogomaker.AppTabs.LogoTab;
import com.eltelix.logomaker.gaminglogomaker.R;
import com.eltelix.logomaker.gaminglogomaker.adapter.CatAdapter;
import com.eltelix.logomaker.gaminglogomaker.adapter.RecyclerItemClickListener;
import com.eltelix.logomaker.gaminglogomaker.adapter.TabItemsAdapter;
import com.eltelix.logomaker.gaminglogomaker.utility.AppConstants;

import java.util.ArrayList;

/**
 * Screen for picking a logo. The chosen logo's address is sent back to the caller through
 * setResult, and then the screen closes.
 */
public class LogoActivity extends BaseActivity implements LogoTab.OnFragmentInteractionListener, OnDataPassListener {
    /*Defining Variables*/
    SearchView searchView;
    ListView listView;
    ArrayAdapter<String> adapter;
    CardView hintBox;

    /*names of all categories*/
    String[] categoryNameList;

    /*number of logos in each category*/
    int[] categoryLengthList;

    RecyclerView recyclerView, mRecyclerView;
    RecyclerItemClickListener gridClickListener;
    String adpCtName;
    int adpLength;
    /*category names shown in tabs and search list*/
    ArrayList<String> list;

    ArrayList<String> listIcons;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_logo);

        new AdsHelper(this).showLargeBanner();


        /*linking tab variables and search-Box and listView*/
        recyclerView = findViewById(R.id.tab_recyclerView);
        searchView = findViewById(R.id.searchView);
        listView = findViewById(R.id.listView);
        hintBox = findViewById(R.id.hint_box);
        /*this is defination of array*/
        list = new ArrayList<>();
        listIcons = new ArrayList<>();


        Bundle extras = getIntent().getExtras();
        // Without extras, no tabs, grid or search list are set up.
        if (extras != null) {

            /*Here we get String of all category names*/
            categoryNameList = extras.getStringArray(AppConstants.CATEGORY_NAMES);

            /*Here we get number of logos of each category*/
            categoryLengthList = extras.getIntArray(AppConstants.CATEGORY_LENGTHS);

            /*Here we show tab names*/
            addTabs();
        }
    }

    /*This method passes category and value back as result*/
    @Override
    public void onDataPass(int category, int value) {
        Intent intent = new Intent();
        // Both values are sent as strings. The result is set but the screen is not closed here.
        intent.putExtra("Cat", "" + category);
        intent.putExtra("Value", "" + value);
        setResult(RESULT_OK, intent);
    }

    /*This method set tab bar depending upon Size of String list*/
    private void addTabs() {

        /*Here we set data form title array to list array*/
        for (String s : categoryNameList) {
            list.add(s);
            // listIcons fills in step with list, so index j in list matches categoryNameList[j]
            // and categoryLengthList[j].
            listIcons.add("http://logos.example/Esport_BlackGammer/icon/" + s + ".webp");
        }

        /*Here we set tab recycler view*/
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        /*Here we set adapter to recycler view*/
        recyclerView.setAdapter(new TabItemsAdapter(this, list, 0));

        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(this, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The tab position indexes both extras arrays, so they must be at least as long as
                // list.
                settingAdapter(categoryNameList[position], categoryLengthList[position]);
            }
        }));
        // The first category opens by default, so at least one category name is required.
        settingAdapter(categoryNameList[0], categoryLengthList[0]);

        settingSearchView();
    }

    /*This method set logo view depending selected tab and also the size of logos in that view*/
    private void settingAdapter(String adpCtName, int adpLength) {
        this.adpCtName = adpCtName;
        this.adpLength = adpLength;
        // Numbering counts down. Grid cell h shows logo number adpLength - h, so with adpLength 5
        // the cells load logo5, logo4 and so on down to logo1.
        int i = adpLength;
        String[] category = new String[adpLength];
        for (int h = 0; h < adpLength; h++) {
            category[h] = "http://logos.example/Esport_BlackGammer/logo/" + adpCtName + "/logo" + i + ".webp";
            i--;
        }
        setAdapterNow(category);
    }

    /*This method set logoView*/
    public void setAdapterNow(String[] category) {
        // The same recycler view is reused on every category switch, and a fresh adapter and tap
        // listener replace the old ones.
        mRecyclerView = findViewById(R.id.recycleView);
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        mRecyclerView.setAdapter(new CatAdapter(category, this, true));
        mRecyclerView.removeOnItemTouchListener(gridClickListener);
        mRecyclerView.addOnItemTouchListener(gridClickListener = new RecyclerItemClickListener(this, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                /*positions that are multiples of 7, except the first, are not selectable*/
                if (position == 0) {
                    // This mirrors the countdown in settingAdapter. With adpLength 20 and position
                    // 3, it returns logo17.
                    int pos = adpLength - position;
                    Intent intent = new Intent();
                    intent.putExtra("Cat", "http://logos.example/Esport_BlackGammer/logo/" + adpCtName + "/logo" + pos + ".webp");
                    intent.putExtra("POSITION", position);
                    setResult(RESULT_OK, intent);
                    finish();
                }
                // Positions 7, 14, 21 and so on are ignored, and the screen stays open.
                if (position % AppConstants.NATIVE_COUNT != 0) {
                    int pos = adpLength - position;
                    Intent intent = new Intent();
                    intent.putExtra("Cat", "http://logos.example/Esport_BlackGammer/logo/" + adpCtName + "/logo" + pos + ".webp");
                    intent.putExtra("POSITION", position);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        }));
    }

    /*Here we set search view and its onClicks*/
    private void settingSearchView() {
        /*Here we set adapter of category names to listView*/
        adapter = new ArrayAdapter<>(
                this,
                R.layout.hind_list_text,
                list);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // ListView Clicked item value

                String itemValue = ((TextView) view).getText().toString();

                Toast.makeText(LogoActivity.this, itemValue, Toast.LENGTH_SHORT).show();
                // Matching uses the exact tapped text. Because list mirrors categoryNameList, j is
                // a valid index into both arrays.
                for (int j = 0; j < list.size(); j++) {
                    if (list.get(j).equals(itemValue)) {
                        settingAdapter(categoryNameList[j], categoryLengthList[j]);
                        hintBox.setVisibility(View.GONE);
                        // A new layout manager is scrolled to j before it is attached, so the
                        // picked tab is in view. j replaces the 0 given to TabItemsAdapter on
                        // first load.
                        LinearLayoutManager mLayoutManager = new LinearLayoutManager(LogoActivity.this, LinearLayoutManager.VERTICAL, false);
                        mLayoutManager.scrollToPosition(j);
                        recyclerView.setLayoutManager(mLayoutManager);
                        recyclerView.setAdapter(new TabItemsAdapter(LogoActivity.this, list, j));
                        searchView.clearFocus();
                        searchView.onActionViewCollapsed();
                    }
                }
            }
        });

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {

                // Checking contains first means a miss shows a single "No Match found" toast
                // instead of running the loop.
                if (list.contains(query)) {
                    for (int j = 0; j < list.size(); j++) {
                        if (list.get(j).equals(query)) {
                            settingAdapter(categoryNameList[j], categoryLengthList[j]);
                            LinearLayoutManager mLayoutManager = new LinearLayoutManager(LogoActivity.this, LinearLayoutManager.VERTICAL, false);
                            mLayoutManager.scrollToPosition(j);
                            recyclerView.setLayoutManager(mLayoutManager);
                            recyclerView.setAdapter(new TabItemsAdapter(LogoActivity.this, list, j));
                            hintBox.setVisibility(View.GONE);
                            searchView.clearFocus();
                            searchView.onActionViewCollapsed();
                            Toast.makeText(LogoActivity.this, query, Toast.LENGTH_SHORT).show();
                        }
                    }

                } else {
                    Toast.makeText(getApplicationContext(), "No Match found", Toast.LENGTH_LONG).show();
                }
                // Returning false leaves the SearchView's default submit handling in place.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                /*Filter the hint list while typing and show it only for non-empty text*/
                adapter.getFilter().filter(newText);
                // The hint list is shown while there is text and hidden again once the field is
                // empty.
                if(hintBox.getVisibility()==View.GONE&&newText.length()>0){
                    hintBox.setVisibility(View.VISIBLE);
                }else if(newText.length()==0){
                    hintBox.setVisibility(View.GONE);
                }
                return false;
            }
        });
    }

    @Override
    public void onFragmentInteraction(Uri uri) {

    }

    @Override
    public void onBackPressed() {
        // Back first collapses an open search, and only a later press leaves the screen.
        if (!searchView.isIconified()) {
            searchView.clearFocus();
            searchView.onActionViewCollapsed();
        } else {
            super.onBackPressed();
        }
    }
}
