// Stand-in for the lljjcoder CityPickerView widget (not served by any registry); only the
// members this app calls. A dialog with a title bar (cancel / title / confirm) above three
// wheels (the LoopView stand-in) for province, city and district, filled from a small built-in
// dataset in which every district has its 6-digit area code. Confirm reports
// [province, city, district, code]; cancel, back or a tap outside the panel reports onCancel().
package com.lljjcoder.citypickerview.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weigan.loopview.LoopView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Parses DATA into nested ordered maps when the picker is built, then keeps the three wheels
 * consistent by refilling the city and district lists whenever a higher wheel settles, and looks
 * the code up from all three selections on confirm; unlike the library, whose data covers the
 * whole country, only the seven provinces listed here can be picked.
 */
public class CityPicker {

    /** "province|city:district=code,district=code;city:..." */
    private static final String[] DATA = {
            "北京市|北京市:东城区=110101,西城区=110102,朝阳区=110105,海淀区=110108",
            "上海市|上海市:黄浦区=310101,徐汇区=310104,浦东新区=310115",
            "广东省|广州市:越秀区=440104,海珠区=440105,天河区=440106;深圳市:罗湖区=440303,福田区=440304,南山区=440305",
            "湖北省|武汉市:江岸区=420102,江汉区=420103,武昌区=420106;宜昌市:西陵区=420502,伍家岗区=420503",
            "湖南省|长沙市:芙蓉区=430102,天心区=430103,岳麓区=430104,开福区=430105;株洲市:荷塘区=430202,芦淞区=430203;湘潭市:雨湖区=430302,岳塘区=430304",
            "浙江省|杭州市:上城区=330102,拱墅区=330105,西湖区=330106;宁波市:海曙区=330203,江北区=330205",
            "四川省|成都市:锦江区=510104,青羊区=510105,武侯区=510107",
    };

    public interface OnCityItemClickListener {
        void onSelected(String... citySelected);

        void onCancel();
    }

    private final Builder b;
    /** province -> city -> district -> code, in dataset order. */
    private final Map<String, Map<String, Map<String, String>>> data = new LinkedHashMap<>();
    private final List<String> provinces = new ArrayList<>();
    private final List<String> cities = new ArrayList<>();
    private final List<String> districts = new ArrayList<>();
    private final Dialog dialog;
    private LoopView provinceView;
    private LoopView cityView;
    private LoopView districtView;
    private OnCityItemClickListener listener;

    private CityPicker(Builder builder) {
        b = builder;
        for (String line : DATA) {
            String[] pc = line.split("\\|");
            Map<String, Map<String, String>> cityMap = new LinkedHashMap<>();
            for (String city : pc[1].split(";")) {
                String[] cd = city.split(":");
                Map<String, String> districtMap = new LinkedHashMap<>();
                for (String district : cd[1].split(",")) {
                    String[] dc = district.split("=");
                    districtMap.put(dc[0], dc[1]);
                }
                cityMap.put(cd[0], districtMap);
            }
            data.put(pc[0], cityMap);
        }
        provinces.addAll(data.keySet());
        dialog = new Dialog(b.context, android.R.style.Theme_Translucent_NoTitleBar);
        dialog.setContentView(createView());
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        dialog.setOnCancelListener(d -> {
            if (listener != null) {
                listener.onCancel();
            }
        });
    }

    public void setOnCityItemClickListener(OnCityItemClickListener listener) {
        this.listener = listener;
    }

    public void show() {
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    private int px(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                b.context.getResources().getDisplayMetrics());
    }

    private TextView titleText(String text, String color, int weight) {
        TextView tv = new TextView(b.context);
        tv.setText(text);
        tv.setTextColor(Color.parseColor(color));
        tv.setTextSize(16);
        tv.setGravity(Gravity.CENTER);
        tv.setPadding(px(16), px(12), px(16), px(12));
        tv.setLayoutParams(new LinearLayout.LayoutParams(weight == 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : 0,
                ViewGroup.LayoutParams.WRAP_CONTENT, weight));
        return tv;
    }

    private LoopView wheel(boolean cyclic) {
        LoopView v = new LoopView(b.context);
        v.setTextSize(b.textSize);
        v.setTextColor(b.textColor);
        v.setCyclic(cyclic);
        v.setItemsVisibleCount(b.visibleItemsCount);
        v.setItemPadding(px(b.itemPadding));
        v.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return v;
    }

    private View createView() {
        FrameLayout root = new FrameLayout(b.context);
        root.setBackgroundColor(b.backgroundPop);
        root.setOnClickListener(v -> dialog.cancel());

        LinearLayout panel = new LinearLayout(b.context);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setBackgroundColor(Color.WHITE);
        panel.setClickable(true);
        root.addView(panel, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));

        LinearLayout bar = new LinearLayout(b.context);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        bar.setBackgroundColor(Color.parseColor(b.titleBackgroundColor));
        TextView cancel = titleText("取消", b.cancelTextColor, 0);
        TextView title = titleText(b.title, b.titleTextColor, 1);
        TextView confirm = titleText("确定", b.confirmTextColor, 0);
        cancel.setOnClickListener(v -> dialog.cancel());
        confirm.setOnClickListener(v -> confirm());
        bar.addView(cancel);
        bar.addView(title);
        bar.addView(confirm);
        panel.addView(bar);

        LinearLayout wheels = new LinearLayout(b.context);
        wheels.setOrientation(LinearLayout.HORIZONTAL);
        provinceView = wheel(b.provinceCyclic);
        cityView = wheel(b.cityCyclic);
        districtView = wheel(b.districtCyclic);
        wheels.addView(provinceView);
        wheels.addView(cityView);
        wheels.addView(districtView);
        if (b.onlyShowProvinceAndCity) {
            districtView.setVisibility(View.GONE);
        }
        panel.addView(wheels);

        provinceView.setItems(provinces);
        // A preset province, city or district missing from this small dataset makes its wheel open
        // on its first entry instead. For example, "江苏省" opens on 北京市, while the library's own
        // data would contain it.
        provinceView.setCurrentPosition(Math.max(0, provinces.indexOf(b.province)));
        fillCities(b.city, b.district);
        provinceView.setListener(index -> fillCities(null, null));
        cityView.setListener(index -> fillDistricts(null));
        return root;
    }

    private String selected(LoopView view, List<String> list) {
        int i = view.getSelectedItem();
        return i >= 0 && i < list.size() ? list.get(i) : "";
    }

    private void fillCities(String city, String district) {
        cities.clear();
        cities.addAll(data.get(selected(provinceView, provinces)).keySet());
        cityView.setItems(cities);
        cityView.setCurrentPosition(Math.max(0, cities.indexOf(city)));
        fillDistricts(district);
    }

    private void fillDistricts(String district) {
        districts.clear();
        districts.addAll(data.get(selected(provinceView, provinces)).get(selected(cityView, cities)).keySet());
        districtView.setItems(districts);
        districtView.setCurrentPosition(Math.max(0, districts.indexOf(district)));
    }

    private void confirm() {
        String province = selected(provinceView, provinces);
        String city = selected(cityView, cities);
        String district = selected(districtView, districts);
        String code = data.get(province).get(city).get(district);
        if (b.onlyShowProvinceAndCity) {
            // The city's code is its districts' 4-digit prefix followed by "00".
            code = code.substring(0, 4) + "00";
            district = "";
        }
        dialog.dismiss();
        if (listener != null) {
            listener.onSelected(province, city, district, code);
        }
    }

    public static class Builder {
        private final Context context;
        private int textSize = 18;
        private String title = "选择地区";
        private int backgroundPop = 0xa0000000;
        private String titleBackgroundColor = "#ffffff";
        private String titleTextColor = "#000000";
        private String confirmTextColor = "#000000";
        private String cancelTextColor = "#000000";
        private String province;
        private String city;
        private String district;
        private int textColor = 0xff333333;
        private boolean provinceCyclic;
        private boolean cityCyclic;
        private boolean districtCyclic;
        private int visibleItemsCount = 5;
        private int itemPadding = 5;
        private boolean onlyShowProvinceAndCity;

        public Builder(Context context) {
            this.context = context;
        }

        /** Wheel text size in sp. */
        public Builder textSize(int sp) {
            textSize = sp;
            return this;
        }

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        /** Colour of the dimmed area around the panel. */
        public Builder backgroundPop(int color) {
            backgroundPop = color;
            return this;
        }

        public Builder titleBackgroundColor(String color) {
            titleBackgroundColor = color;
            return this;
        }

        public Builder titleTextColor(String color) {
            titleTextColor = color;
            return this;
        }

        public Builder confirTextColor(String color) {
            confirmTextColor = color;
            return this;
        }

        public Builder cancelTextColor(String color) {
            cancelTextColor = color;
            return this;
        }

        public Builder province(String province) {
            this.province = province;
            return this;
        }

        public Builder city(String city) {
            this.city = city;
            return this;
        }

        public Builder district(String district) {
            this.district = district;
            return this;
        }

        public Builder textColor(int color) {
            textColor = color;
            return this;
        }

        public Builder provinceCyclic(boolean cyclic) {
            provinceCyclic = cyclic;
            return this;
        }

        public Builder cityCyclic(boolean cyclic) {
            cityCyclic = cyclic;
            return this;
        }

        public Builder districtCyclic(boolean cyclic) {
            districtCyclic = cyclic;
            return this;
        }

        public Builder visibleItemsCount(int count) {
            visibleItemsCount = count;
            return this;
        }

        /** Space above and below each wheel item, in dp. */
        public Builder itemPadding(int dp) {
            itemPadding = dp;
            return this;
        }

        /** Hides the district wheel; the result then has "" as district and the city's code. */
        public Builder onlyShowProvinceAndCity(boolean only) {
            onlyShowProvinceAndCity = only;
            return this;
        }

        public CityPicker build() {
            return new CityPicker(this);
        }
    }
}
