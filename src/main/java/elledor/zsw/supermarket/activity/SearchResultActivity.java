/*
 * Shows the search results handed over by the screen that launched it. initArgs reads the keyword
 * and a SearchDto from the intent, initView binds the list to a SearchResultAdapter, and initData
 * titles the page with the keyword and gives the goods list to the adapter. Tapping a row opens
 * GoodDetailActivity with that item's id.
 */
package elledor.zsw.supermarket.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import elledor.zsw.supermarket.BaseActivity;
import elledor.zsw.supermarket.R;
import elledor.zsw.supermarket.adapter.SearchResultAdapter;
import elledor.zsw.supermarket.dto.SearchDto;
import elledor.zsw.supermarket.widget.Titlebar;

public class SearchResultActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    private ListView mListView;
    private Titlebar mTitlebar;
    private SearchResultAdapter adapter;
    private String keyWord;
    private SearchDto data;

    @Override
    protected int initArgs(Intent intent) {
        // initData reads data without a null check, so callers must put the "data" extra in the
        // intent along with "keyWord".
        keyWord = intent.getStringExtra("keyWord");
        data = (SearchDto) intent.getSerializableExtra("data");
        return 1;
    }

    @Override
    protected int initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_searchresult);
        mTitlebar = (Titlebar) findViewById(R.id.titlebar);
        mListView = (ListView) findViewById(R.id.listView);
        adapter = new SearchResultAdapter(this);
        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener(this);
        return 1;
    }

    @Override
    protected int initData() {
        mTitlebar.setTitle(keyWord);
        adapter.setContentArray(data.getGoodsList(), false);
        return 1;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this, GoodDetailActivity.class);
        // The cast expects the adapter's items to be SearchDto.GoodsListEntity rows, which are the
        // rows initData supplies.
        intent.putExtra("id", ((SearchDto.GoodsListEntity) parent.getAdapter().getItem(position)).getId());
        startActivity(intent);
    }
}
