/*
 * Holds the server base URL and the image download URLs, where callers append a file id to the
 * image prefixes. Also maps numeric order status codes to Chinese display labels.
 */
package elledor.zsw.supermarket.utils;

/**
 * 常量类
 */
public class Constant {
	
	public static final String SERVER = "http://www.supermarket-server.example/market/";
	public static final String IMAGE = "http://www.supermarket-server.example/market/system/download.do?id=";
	public static final String IMAGE2 = "http://www.supermarket-server.example/market/file/download.do?id=";
	// 从web服务器下载图片用的接口
	public static final String IMAGE3 = "http://www.supermarket-server.example/market/system/webdownload.do?id=";
	
	/**
	 * TODO 获取订单状态
	 * @param status
	 * @return
	 */
	public static String getStatus(int status) {
		String result = "未知";
		// Codes 0 to 4 each pick one label; for example 2 gives "待评价". Any other value, negative
		// or above 4, matches no case and keeps "未知".
		switch(status) {
			case 0:
				result = "待付款";
				break;
			case 1:
				result = "待收货";
				break;
			case 2:
				result = "待评价";
				break;
			case 3:
				result = "已完成";
				break;
			case 4:
				result = "已取消";
				break;
		}
		return result;
	}
	
}
