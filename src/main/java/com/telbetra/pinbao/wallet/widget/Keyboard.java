/*
 * Numeric keypad built from a GridView whose cells come from an inner adapter over a caller-given
 * key array. The constructors inflate nothing. setKeyboardKeys stores the array, inflates the grid
 * into this layout, attaches the adapter and installs the click handler, so no keys appear until
 * it is called. The adapter gives index 9 a completion cell and index 11 a delete cell; every
 * other index gets a text cell. Each tap reports the position and the string at that index to the
 * OnClickKeyboardListener.
 */
package com.telbetra.pinbao.wallet.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.TextView;

import com.telbetra.pinbao.wallet.R;

/**
 * 自定义数字键盘
 */
public class Keyboard extends FrameLayout {

    /**
     * 构造函数
     *
     * @param context Context参数
     */
    public Keyboard(Context context) {
        this(context, null);
    }

    /**
     * 构造函数
     *
     * @param context Context参数
     * @param attrs   AttributeSet参数
     */
    public Keyboard(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * 构造函数
     *
     * @param context      Context参数
     * @param attrs        AttributeSet参数
     * @param defStyleAttr int参数
     */
    public Keyboard(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Kept so that the grid and its cells can be inflated later, in setKeyboardKeys and
        // getView.
        this.context = context;
    }

    /**
     * @see OnClickKeyboardListener
     */
    private OnClickKeyboardListener onClickKeyboardListener;
    /**
     * 键盘控件
     */
    private GridView gvKeyboard;
    /**
     * 键盘的按键
     */
    private String[] key;
    private Context context;

    /**
     * 初始化事件
     */
    private void initEvent() {
        gvKeyboard.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The string is passed even for the completion and delete cells, whose views show
                // no text, so listeners can tell those keys apart by position.
                if (onClickKeyboardListener != null && position >= 0) {
                    onClickKeyboardListener.onKeyClick(position, key[position]);
                }
            }
        });
    }

    /**
     * 初始化键盘的View
     */
    private void initKeyboardView() {
        // View.inflate with this as the root attaches the layout to the keyboard and returns this,
        // so the grid is looked up inside the keyboard itself.
        gvKeyboard = View.inflate(context, R.layout.view_keyboard, this).findViewById(R.id.gv_keyboard);
        gvKeyboard.setAdapter(keyboardAdapter);
        initEvent();
    }

    /**
     * 按键的点击监听
     *
     * @param onClickKeyboardListener 点击键盘接口
     */
    public void setOnClickKeyboardListener(OnClickKeyboardListener onClickKeyboardListener) {
        this.onClickKeyboardListener = onClickKeyboardListener;
    }

    /**
     * 设置键盘的按键
     *
     * @param keyboardKeys 按键的字符
     */
    public void setKeyboardKeys(String[] keyboardKeys) {
        // Replaces the array that the adapter reads in getCount, getItem and getView, then builds
        // the grid.
        key = keyboardKeys;
        initKeyboardView();
    }

    /**
     * 键盘按键的回调接口
     */
    public interface OnClickKeyboardListener {
        /**
         * 点击键盘的回调接口
         *
         * @param pos        按下键盘的位置
         * @param keyContent 按下键盘的按钮内容
         */
        void onKeyClick(int pos, String keyContent);
    }

    /**
     * 按键的Adapter
     */
    private BaseAdapter keyboardAdapter = new BaseAdapter() {
        /**
         * 区分按钮位置的常量
         */
        private static final int KEY_NINE = 9;
        // Only these two indices get special cells. An array shorter than 12 simply never shows
        // the delete cell.
        private static final int KEY_ELEVEN = 11;

        @Override
        public int getCount() {
            return key.length;
        }

        @Override
        public Object getItem(int position) {
            return key[position];
        }

        @Override
        public int getItemViewType(int position) {
            // With a 12-key array, position 9 maps to ITEM_TYPE_COMPLE, 11 to ITEM_TYPE_DELETE,
            // and 0 to 8 and 10 to ITEM_TYPE_KEY. Ids equal positions, so getItemId serves as the
            // index here.
            int typeKey = ITEM_TYPE_KEY;
            if (getItemId(position) == KEY_NINE) {
                typeKey = ITEM_TYPE_COMPLE;
            }
            return getItemId(position) == KEY_ELEVEN ? ITEM_TYPE_DELETE : typeKey;
        }

        @Override
        public int getViewTypeCount() {
            // Type values run from 1 to 3, and Android requires each type to be below this count,
            // so the highest value plus one is returned even though type 0 is never used.
            return ITEM_TYPE_DELETE + 1;
        }

        @Override
        public long getItemId(final int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Keyboard.ViewHolder holder = null;
            // Only key cells get a ViewHolder. A recycled convertView of the same type already
            // carries its holder in its tag, which is why the text is set outside the null check.
            if (convertView == null) {
                if (getItemViewType(position) == ITEM_TYPE_KEY) {
                    convertView = LayoutInflater.from(context).inflate(R.layout.item_grid_keyboard, parent, false);
                    holder = new Keyboard.ViewHolder(convertView);
                } else if (getItemViewType(position) == ITEM_TYPE_DELETE) {
                    convertView = LayoutInflater.from(context).inflate(R.layout.item_grid_keyboard_delete, parent, false);
                } else {
                    // Every remaining type, which is only ITEM_TYPE_COMPLE, uses the completion
                    // layout. No text is set on it or on the delete cell.
                    convertView = LayoutInflater.from(context).inflate(R.layout.item_grid_keyboard_complie, parent, false);
                }
            }
            if (getItemViewType(position) == ITEM_TYPE_KEY) {
                holder = (Keyboard.ViewHolder) convertView.getTag();
                holder.tvKey.setText(key[position]);
            }
            return convertView;
        }
    };
    /**
     * 普通按键的类型
     */
    private static final int ITEM_TYPE_KEY = 1;
    /**
     * 删除按钮的类型
     */
    private static final int ITEM_TYPE_DELETE = 3;
    /**
     * 完成按钮的类型
     */
    private static final int ITEM_TYPE_COMPLE = 2;

    static class ViewHolder {

        private TextView tvKey;

        public ViewHolder(View root) {
            tvKey = root.findViewById(R.id.tv_keyboard_keys);
            // Storing the holder in the tag lets getView reuse it whenever the grid recycles this
            // cell.
            root.setTag(this);
        }
    }
}
