/*
 * Shows a cascading province/city/district picker preset to a default region and reports the
 * user's confirmed choice. When the user confirms, the picker callback stores the three names in
 * static fields and passes their concatenation to the caller's listener. The string that area
 * returns is built from those static fields as they stand when it returns, so it holds an earlier
 * selection, or "nullnullnull" before the first one. Callers should take the new value from the
 * listener.
 */
package com.telbetra.pinbao.refactor.ui.personal.mine;

import android.content.Context;
import android.graphics.Color;

import com.lljjcoder.citypickerview.widget.CityPicker;
import com.telbetra.library.utils.LogUtils;

public class DiQuXuanZe {
	private static String province, city, district;
	private static CityPicker mCP;

	public static String area(Context context, onClickListener listener) {

		CityPicker.Builder cityPickerbuld = new CityPicker.Builder(context);
		mCP= cityPickerbuld.textSize(20)
						   .title("选择地点").backgroundPop(0xa0000000)
				           .titleBackgroundColor("#ffffff")
				           .titleTextColor("#000000")
				           .backgroundPop(0xa0000000)
				           .confirTextColor("#000000")
				           .cancelTextColor("#000000")
				           .province("湖南省")
				           .city("长沙市")
				           .district("岳麓区")
				           .textColor(Color.parseColor("#000000"))
				           .provinceCyclic(true)
				           .cityCyclic(false)
				           .districtCyclic(false)
				           .visibleItemsCount(7)
				           .itemPadding(10)
				           .onlyShowProvinceAndCity(false)
				           .build();
		mCP.show();
		mCP.setOnCityItemClickListener(new CityPicker.OnCityItemClickListener() {
			@Override
			public void onSelected(String... citySelected) {
				// The picker passes province, city, district and a code, in that order. The fields
				// are static, so this choice persists across calls and becomes the return value of
				// later area calls.
				province= citySelected[0];
				city = citySelected[1];
				district= citySelected[2];
				String code = citySelected[3];

				if (listener!= null) {
					listener.onClick(province+city+district);
				}
				LogUtils.i(province+city+district);
			}

			@Override
			public void onCancel() {
			}
		});
		return province+city+district;
	}
	public interface onClickListener{
		public void onClick(String string);
	}

	onClickListener listener=null;

}
