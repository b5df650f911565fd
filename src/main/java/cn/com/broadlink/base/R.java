package cn.com.broadlink.base;

public final class R {

	private R() {
		
	}

	public static final class string {

		private string() {
		}

		public static final int app_name = 0X7F0F008C;
	}
}
