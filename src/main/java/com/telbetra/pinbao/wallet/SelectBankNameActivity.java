/*
 * Shows a searchable list of bank names sorted by pinyin and returns the tapped bank to other
 * screens through EventBus. When initValue runs, it sets up the RecyclerView and asks the
 * presenter for banks. The presenter calls data2View, which fills in pinyin fields, keeps the full
 * list in mTotalList and hands it to setData. setData sorts the list and pushes it into a shared
 * TitleItemDecoration and BankNameAdapter. Search text re-filters mTotalList through filterData,
 * and the side bar scrolls to the first item of a letter. A tap posts the bank and finishes the
 * screen.
 */
package com.telbetra.pinbao.wallet;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.promeg.pinyinhelper.Pinyin;
import com.github.promeg.pinyinhelper.PinyinMapDict;
import com.github.promeg.tinypinyin.lexicons.android.cncity.CnCityDict;
import com.telbetra.library.base.activity.BaseMvpActivity;
import com.telbetra.library.base.adapter.CommonRVAdapter;
import com.telbetra.library.base.adapter.holder.ViewHolder;
import com.telbetra.library.base.entity.event_bus.MessageEvent;
import com.telbetra.library.utils.DrawableUtil;
import com.telbetra.library.utils.ResourcesUtil;
import com.telbetra.library.utils.helper.TextChangedHelper;
import com.telbetra.pinbao.wallet.response.BankBean;
import com.telbetra.pinbao.wallet.util.TitleItemDecoration;
import com.telbetra.pinbao.wallet.widget.SideBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class SelectBankNameActivity extends BaseMvpActivity<ISelectBankName.IPresenter> implements ISelectBankName.IView {

    LinearLayoutManager mLinearLayoutManager = null;
    private TitleItemDecoration mDecoration = null;
    private BankNameAdapter mAdapter = null;
    private EditText mEtSearch;
    private RecyclerView mRecyclerView;
    private SideBar mSideBar;
    private TextView mTvShowLetter;
    private List<BankBean.DataBean> mTotalList = null;

    @Override
    protected ISelectBankName.IPresenter createPresenter() {
        return new SelectBankNamePresenter(this);
    }

    @Override
    protected boolean isExistHead() {
        return true;
    }

    @Override
    public int bindLayoutId() {
        return R.layout.activity_select_bank_name;
    }

    @Override
    public void initViews() {
        super.initViews();
        // Pinyin.init sets global state, so it has to run before getPinyinData and filterData
        // convert names. The map adds two word-level readings, and the city dictionary covers
        // further multi-reading words.
        Pinyin.Config config = Pinyin.newConfig().with(new PinyinMapDict() {
            //特殊读音设置
            @Override
            public Map<String, String[]> mapping() {
                Map<String, String[]> map = new HashMap<>();
                map.put("\u957F\u57CE", new String[]{"CHANG", "CHENG"});
                map.put("\u957F\u6CBB", new String[]{"CHANG", "ZHI"});
                return map;
            }
        }).with(CnCityDict.getInstance(this));
        Pinyin.init(config);

        mEtSearch = findViewById(R.id.et_search);
        mRecyclerView = findViewById(R.id.recycler_view);
        mSideBar = findViewById(R.id.side_bar);
        mTvShowLetter = findViewById(R.id.tv_show_letter);
    }

    @Override
    public void initEvents() {
        super.initEvents();
        //搜索框添加监听
        mEtSearch.addTextChangedListener(new TextChangedHelper() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every text change re-filters and re-sorts. Before data arrives, filterData
                // returns an empty list, so the empty state is shown.
                setData(filterData(s.toString().trim()));
            }
        });
        //右侧字母栏添加监听
        mSideBar.setOnLetterChangedListener(s -> {
            // The letter bar can be touched before the first data load, when both the adapter and
            // the layout manager may still be null.
            if (mAdapter != null && mLinearLayoutManager != null) {
                //该字母首次出现的位置
                int position = mAdapter.getPositionForSection(s.charAt(0));
                // -1 means no item in the current list starts with that letter, so the list does
                // not move.
                if (position != -1) {
                    // An offset of 0 pins the item to the top edge, whereas scrollToPosition only
                    // scrolls until the item is visible.
                    mLinearLayoutManager.scrollToPositionWithOffset(position, 0);
                }
            }
        });


    }

    @Override
    public void initValue() {
        super.initValue();
        setHeadTitle("请选择开户银行").setIsShowLine(false);
        mEtSearch.setBackground(DrawableUtil.getDrawable(ResourcesUtil.getDimenRes(R.dimen.dp17), Color.parseColor("#F7F9FD")));
        mSideBar.setTextView(mTvShowLetter); //设置侧边栏右侧显示字母的位置
        mLinearLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        // The divider decoration is added once here. The letter-title decoration is added later in
        // setData, once a non-empty list exists.
        DividerItemDecoration itemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        itemDecoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.shape_split_line2));
        mRecyclerView.addItemDecoration(itemDecoration);
        // The presenter reads the query from getSearchStr, which is the current text of the search
        // box.
        mPresenter.getAllBankInfo();
    }

    @Override
    public void onReload() {
        mPresenter.getAllBankInfo();
    }

    @Override
    public String getSearchStr() {
        return mEtSearch.getText().toString().trim();
    }

    @Override
    public void data2View(List<BankBean.DataBean> beans) {
        // getPinyinData changes the beans in place. mTotalList is therefore the same list object
        // the presenter delivered, now carrying pinyin fields.
        List<BankBean.DataBean> dataBeans = getPinyinData(beans);
        mTotalList = dataBeans;
        setData(dataBeans);
    }

    /**
     * Converts each bank name to pinyin with no separator. For example, a name whose pinyin is
     * "ZHAOSHANG" gets letter "ZHAOSHANG" and first letter "Z". A name that converts to nothing,
     * or whose first character is not A–Z, gets letter "#" and keeps whatever first letter it
     * already had.
     */
    private List<BankBean.DataBean> getPinyinData(List<BankBean.DataBean> beans) {
        String pinyin;
        for (int i = 0; i < beans.size(); i++) {
            String bankname = beans.get(i).getBankname();
            pinyin = Pinyin.toPinyin(bankname, "");
            // An empty conversion yields "", which fails the [A-Z] test below and falls into the
            // "#" branch.
            String firstLetter = TextUtils.isEmpty(pinyin) ? "" : pinyin.substring(0, 1).toUpperCase();
            //正则表达式，判断首字母是否是英文字母
            if (firstLetter.matches("[A-Z]")) {
                beans.get(i).setLetter(pinyin);
                beans.get(i).setFirstLetter(firstLetter.toUpperCase());
            } else {
                beans.get(i).setLetter("#");
            }
        }
        return beans;
    }

    /**
     * Sorts the given list in place. The decoration is only created or updated for a non-empty
     * list, so an empty search result leaves it holding the previous list. The adapter is created
     * once and afterwards only receives new lists.
     */
    private void setData(List<BankBean.DataBean> list) {
        Collections.sort(list, new PinyinComparator());

        //第一次调用时会创建对象，非第一次调用对list更新
        if (!list.isEmpty()) {
            if (mDecoration == null) {
                mDecoration = new TitleItemDecoration(this, list);
                mRecyclerView.addItemDecoration(mDecoration);
            } else {
                mDecoration.setDataList(list);
            }
        }
        //第一次创建adapter对象，非第一次对adapter中的list数据进行更新
        if (mRecyclerView.getAdapter() == null || mAdapter == null) {
            mAdapter = new BankNameAdapter(this, list);
            mRecyclerView.setAdapter(mAdapter);
        } else {
            mAdapter.setDataList(list);
        }

        // The check reads the adapter's own list rather than the argument. A search with no match
        // shows the empty view, and any match hides it again.
        if (mAdapter.getDataList().isEmpty()) {
            displayEmpty();
        } else {
            concealAll();
        }
    }

    /**
     * 根据搜索关键字 进行银行名称搜索
     */
    private List<BankBean.DataBean> filterData(String s) {
        List<BankBean.DataBean> filterList = new ArrayList<>();
        if (mTotalList == null) {
            return filterList;
        }
        if (TextUtils.isEmpty(s)) {
            filterList = mTotalList;
        } else {
            // 汉字转换成拼音
            for (BankBean.DataBean i : mTotalList) {
                String name = i.getBankname();
                String pinyin = Pinyin.toPinyin(name, "");
                // 搜索内容转成大写，匹配中文，英文，拼音
                if (name.toUpperCase().contains(s.toUpperCase()) || (!TextUtils.isEmpty(pinyin) && pinyin.toUpperCase().startsWith(s.toUpperCase()))) {
                    filterList.add(i);
                }
            }
        }
        return filterList;
    }


    /**  ☆☆☆☆☆☆☆☆☆☆☆☆☆☆☆☆☆☆☆☆☆☆☆☆☆☆☆☆☆☆☆☆☆☆☆☆☆☆☆☆☆☆☆☆☆☆☆☆☆☆☆☆☆☆☆
     *  内部类
     *  ☆☆☆☆☆☆☆☆☆☆☆☆☆☆☆☆☆☆☆☆☆☆☆☆☆☆☆☆☆☆☆☆☆☆☆☆☆☆☆☆☆☆☆☆☆☆☆☆☆☆☆☆☆☆☆☆ */


    /**
     * 拼音排序
     */
    class PinyinComparator implements Comparator<BankBean.DataBean> {

        /**
         * Orders by first letter and, within the same letter, by the full pinyin string. When both
         * first letters are empty it returns 0, and because Collections.sort is stable those items
         * keep their incoming order.
         */
        @Override
        public int compare(BankBean.DataBean o1, BankBean.DataBean o2) {
            // 先比较首字母，首字母相同再比较拼音
            int diff = o1.getFirstLetter().compareTo(o2.getFirstLetter());
            if (diff == 0 && !TextUtils.isEmpty(o1.getFirstLetter()) && !TextUtils.isEmpty(o2.getFirstLetter())) {
                return o1.getLetter().compareTo(o2.getLetter());
            }
            return diff;
        }
    }

    /**
     * Binds one bank name per row. It also serves the side bar's letter lookups over the list it
     * currently holds.
     */
    public class BankNameAdapter extends CommonRVAdapter<BankBean.DataBean> {

        public BankNameAdapter(Context context, List<BankBean.DataBean> dataList) {
            super(context, dataList);
        }

        @Override
        protected int getBodyLayoutResource(BankBean.DataBean data, int index) {
            return R.layout.adapter_bank_name;
        }

        @Override
        protected void bindBodyData(ViewHolder holder, BankBean.DataBean data, int index) {

            ((TextView) holder.getView(R.id.tv_bank_name)).setText(data.getBankname());


            // The click listener captures this row's data, so a rebound holder gets a fresh
            // listener tied to its new bank.
            holder.getView(R.id.tv_bank_name).setOnClickListener(v -> {
                // 回调去设置银行卡
                Bundle args = new Bundle();
                args.putParcelable("key_bank_bean", data);
                // Receivers recognise this event by the class name used as its tag, and read the
                // bank from the bundle under "key_bank_bean".
                EventBus.getDefault().post(MessageEvent.newInstance(SelectBankNameActivity.class.getName(), args));
                // The screen closes right after posting, so selecting a bank is a one-shot action.
                finish();
            });
        }

        /**
         * 获取拼音首字母第一次出现的位置
         */
        public int getPositionForSection(int firstLetter) {
            // Scans linearly. Because setData sorts the list first, the first hit is the start of
            // that letter's section. An empty or null first letter is treated as '#', so the '#'
            // entry on the side bar finds items that did not start with A–Z.
            for (int i = 0; i < getItemCount(); i++) {
                String letter = mDataList.get(i).getFirstLetter();
                char c = TextUtils.isEmpty(letter) ? '#' : letter.toUpperCase().charAt(0);
                if (c == firstLetter) {
                    return i;
                }
            }
            return -1;
        }
    }



}
