/*
 * Supplies lists of air-conditioner brands in two independent ways. One pairs each in-code brand
 * name with its code string by index. The other reads the asset acbrand.json into one string and
 * has Gson turn it into beans. The two sources do not share state, and nothing here checks that
 * they agree.
 */
package com.example.penn.gtjhome.util;

import android.content.Context;
import android.content.res.AssetManager;

import com.example.penn.gtjhome.bean.AirConditionBrandBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class AirConditionBrandUtil {
	/**
	 * Parallel to aircodes: index i of each array describes the same brand. Both hold 51 entries,
	 * and the loop reads aircodes using the length of airnames, so a longer airnames would throw
	 * ArrayIndexOutOfBoundsException.
	 */
	private String[] airnames = new String[]{"格力", "海尔", "美的", "长虹", "志高", "华宝", "科龙"
			, "TCL", "格兰仕", "华凌", "春兰", "奥克斯", "新科", "新飞", "海信"
			, "东宝", "波尔卡", "华科", "华美", "汇丰", "金松", "康佳", "乐华"
			, "美菱", "宁波惠康", "奥林巴斯", "七星", "绅宝", "帅康", "双菱", "双鹿"
			, "威力", "先科", "熊猫", "扬子", "伊莱克斯", "迎燕", "玉兔", "中意"
			, "三洋", "三菱", "LG", "三星", "东芝", "日立", "乐声", "开利", "富士通"
			, "夏普", "声宝", "TOYO(东洋)"};
	/**
	 * Entries are kept as text and never parsed. One entry may hold several comma-separated parts
	 * or a single number, as in "000,020-029" or "393".
	 */
	private String[] aircodes = new String[]{"000,020-029", "001-019", "040-059", "060-079", "080-099", "100-109", "110-119"
			, "120-139", "140-149", "150-169", "170-179", "180-199", "200-209", "270-279", "230-239"
			, "250-269", "305-306", "349-350", "351-353", "354-356", "363-365", "366-367", "383-385", "389-390"
			, "391-392", "995-996", "393", "410-411", "414", "415", "416-418"
			, "434-443,553-576", "450-452", "464-466", "467-471", "472-474", "475-483", "484-490", "493-494"
			, "500-550,860", "551-599", "600-609", "610-629", "630-639", "640-659", "660-689"
			, "690-699", "700-719", "730-749", "720-739", "825-828"};

	/**
	 * Builds a new list of new beans on every call, so a caller can change it without affecting
	 * later calls.
	 */
	public List<AirConditionBrandBean> getAirConditionBrands() {
		List<AirConditionBrandBean> list = new ArrayList<>();
		for (int i = 0; i < airnames.length; i++) {
			AirConditionBrandBean bean = new AirConditionBrandBean();
			bean.setName(airnames[i]);
			bean.setCode(aircodes[i]);
			list.add(bean);
		}
		return list;
	}

	/**
	 * Joins the asset's lines with no line breaks. If opening or reading fails, it prints the
	 * stack trace and returns what was read so far, which may be empty.
	 */
	private String getAcBrandJson(Context context) {
		StringBuilder stringBuilder = new StringBuilder();
		AssetManager assetManager = context.getAssets();
		BufferedReader bf = null;
		try {
			bf = new BufferedReader(new InputStreamReader(
					assetManager.open("acbrand.json")));
			String line;
			while ((line = bf.readLine()) != null) {
				stringBuilder.append(line);
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (bf != null) {
				try {
					bf.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return stringBuilder.toString();
	}

	/**
	 * The TypeToken tells Gson the element type, so the elements become AirConditionBrandBean
	 * objects rather than maps. Gson builds an ArrayList for a List type, which the cast relies
	 * on. Empty input makes fromJson return null.
	 */
	public ArrayList<AirConditionBrandBean> getAirConditionBrands(Context context) {
		String energyCostJson = getAcBrandJson(context);
		Gson gson = new Gson();
		return (ArrayList<AirConditionBrandBean>) gson.fromJson(energyCostJson, new TypeToken<List<AirConditionBrandBean>>() {
		}.getType());
	}
}
