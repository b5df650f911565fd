/*
 * Maps a device to a control-type key. It joins the device's od index, device type and product
 * type into one string and tests that string against known codes in a fixed order. The first match
 * returns at once, and no match returns "". Some tests use equals and others use contains, so a
 * joined string that includes a code inside longer text matches only the contains tests, and the
 * test order decides which of those wins.
 */
package com.example.penn.gtjhome.util;

import com.example.penn.gtjhome.db.entity.Device;

public class DeviceControlTypeUtil {

	public static String getDeviceControlType(Device device) {
		// The three parts are joined with no separator, so a match depends only on the combined
		// characters and not on how they are split across the fields.
		String deviceTypeProductType = device.getOdIndex() + device.getDeviceType() + device.getProductType();
		/**
		 * 一路联控面板（物理）
		 * 0FAA0504
		 * 二路联控面板（物理）
		 *  0FAA0604
		 * 三路联控面板（物理）
		 * 0FAA0704
		 * 四路联控面板（物理）
		 *   0FAA0804
		 */
		if (deviceTypeProductType.equals("0FAA0504")) {
			// This test needs an exact match, but the next three use contains, so they also accept
			// longer strings that include their code.
			return "YiLuLianKongMianBan_0FAA0504";
		}

		// Any string containing "0FAA0604" maps here, even with extra characters before or after
		// the code.
		if (deviceTypeProductType.contains("0FAA0604")) {
			return "ErLuLianKongMianBan_0FAA0604";
		}

		if (deviceTypeProductType.contains("0FAA0704")) {
			return "SanLuLianKongMianBan_0FAA0704";
		}

		if (deviceTypeProductType.contains("0FAA0804")) {
			return "SiLuLianKongMianBan_0FAA0804";
		}
		/**
		 * 一路面板（物理）
		 * 0FAA0502
		 * 二路面板（物理）
		 * 0FAA0602
		 * 三路面板（物理）
		 * 0FAA0702
		 */

		if (deviceTypeProductType.equals("0FAA0502")) {
			return "YiLuMianBan_0FAA0502";
		}

		// A contains test like the multi-way panel tests above, unlike the exact test for the
		// one-way panel.
		if (deviceTypeProductType.contains("0FAA0602")) {
			return "ErLuMianBan_0FAA0602";
		}

		if (deviceTypeProductType.contains("0FAA0702")) {
			return "SanLuMianBan_0FAA0702";
		}

		/**
		 * 八路控制器（物理）
		 * 0FAB0202
		 */
		if (deviceTypeProductType.contains("0FAB0202")) {
			return "BaLuKongZhiQi_0FAB0202";
		}

		/**
		 * 计量控制盒（物理）
		 * 0FC80202
		 */

		if (deviceTypeProductType.equals("0FC80202")) {
			// Exact tests like this one reject any string with extra characters.
			return "JiLiangKongZhiHe_0FC80202";
		}

		/**
		 * 计量插座(10A)（物理）
		 * 0FC80402
		 */
		if (deviceTypeProductType.equals("0FC80402")) {
			return "JiLiangChaZuo_10A_0FC80402";
		}

		/**
		 * 计量插座(16A)（物理）
		 * 0FC80403
		 */
		if (deviceTypeProductType.equals("0FC80403")) {
			return "JiLiangChaZuo_16A_0FC80403";
		}

		/**
		 * 八六插座（物理）
		 * 0FAA0501
		 */
		if (deviceTypeProductType.equals("0FAA0501")) {
			return "BaLiuChaZuo_0FAA0501";
		}

		/**
		 * 移动插座
		 * 0FAA0511
		 * */
		if (deviceTypeProductType.equals("0FAA0511")) {
			return "YiDongChaZuo_0FAA0511";
		}
		/**
		 * 多彩灯（物理）
		 * 0FAA0B02
		 */
		if (deviceTypeProductType.equals("0FAA0B02")) {
			return "DuoCaiDeng_0FAA0B02";
		}

		/**
		 * 投影架
		 * 0FAA0210
		 */
		if (deviceTypeProductType.equals("0FAA0210")) {
			return "TouYingJia_0FAA0210";
		}
		/**
		 * 推拉开窗器
		 * 0FAA0211
		 */
		if (deviceTypeProductType.equals("0FAA0211")) {
			return "TuiLaKaiChuangQi_0FAA0211";
		}

		/**
		 * 平推开窗器
		 * 0FAA0212
		 */
		if (deviceTypeProductType.equals("0FAA0212")) {
			return "PingTuiKaiChuangQi_0FAA0212";
		}
		/**
		 * 机械手控制器
		 * 0FAA0213
		 */

		if (deviceTypeProductType.equals("0FAA0213")) {
			return "JiXieShouKongZhiQi_0FAA0213";
		}

		/**
		 * 智能窗帘
		 * 0FE60210
		 */

		if (deviceTypeProductType.equals("0FE60210")) {
			return "ZhiNengChuangLian_0FE60210";
		}

		/**静音窗帘
		 * 0FE60209
		 */

		if (deviceTypeProductType.contains("0FE60209")) {
			// The curtain codes starting "0FE602" are tested exactly for 0210 but by contains for
			// 0209 and 0211.
			return "JingYinChuangLian_0FE60209";
		}

		/**平移开窗器
		 * 0FE60211
		 */
		if (deviceTypeProductType.contains("0FE60211")) {
			return "PingYiKaiChuangQi_0FE60211";
		}

		/**弱电控制盒（物理）
		 * 0FAA0203
		 */
		if (deviceTypeProductType.contains("0FAA0203")) {
			return "RuoDianKongZhiHe_0FAA0203";
		}

		/**强电控制盒（物理）
		 * 0FAA0202
		 */
		if (deviceTypeProductType.contains("0FAA0202")) {
			return "QiangDianKongZhiHe_0FAA0202";
		}
		/**声光报警器
		 * 0FAA0902
		 */
		if (deviceTypeProductType.contains("0FAA0902")) {
			return "ShengGuangBaoJingQi_0FAA0902";
		}

		/**人体感应面板（物理）
		 * 0FAA8105
		 */
		if (deviceTypeProductType.contains("0FAA8105")) {
			return "BaLiuXingRenTiGanYingMianBan_0FAA8105";
		}

		/**四路联控面板（物理）
		 * 0FAB0602
		 */
		if (deviceTypeProductType.contains("0FAB0602")) {
			// Uses the same four-way panel prefix as the 0FAA0804 result but a different suffix,
			// so callers can still tell the two devices apart.
			return "SiLuLianKongMianBan_0FAB0602";
		}

		/**六路场景器（物理）
		 * 0FAA8A05
		 */
		if (deviceTypeProductType.contains("0FAA8A05")) {
			return "LiuLuChangJing_0FAA8A05";
		}

		// An unmatched device returns "" rather than null, so callers can compare the result
		// without a null check.
		return "";
	}

}
