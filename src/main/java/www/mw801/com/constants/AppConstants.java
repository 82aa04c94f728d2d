package www.mw801.com.constants;

public class AppConstants {

	/**
	 * This is the preferences key for the language setting, stored as an int. ConvertUtil reads it
	 * with default 0 and decides from it whether to convert text.
	 */
	public static String NOW_LANGUAGE="now_language";
	
	public static String AboutUs = "www.mw801.com.AboutUsActivity";// 关于我们
	public static String Charts = "www.mw801.com.ChartsActivity";// 图表权威
	public static String Commentary = "www.mw801.com.CommentaryActivity";// 黄金、外汇及原油点评
	public static String ContactUs = "www.mw801.com.ContactUsActivity";// 联系我们
	public static String CreatPriceAlert = "www.mw801.com.CreatPriceAlertActivity";// 价格提醒设定
	public static String DemoAccount = "www.mw801.com.DemoAccountActivity";// 模拟账户
	public static String DoumentDownloads = "www.mw801.com.DoumentDownloadsActivity";// 文档下载
	public static String EconomicFigures = "www.mw801.com.EconomicFiguresActivity";// 重要经济数据
	public static String EconomicNews = "www.mw801.com.EconomicNewsActivity";// 快讯
	public static String LiveChat = "www.mw801.com.LiveChatActivity";// 在线客服
	public static String Login = "www.mw801.com.LoginActivity";// 登录
	public static String Main = "www.mw801.com.MainActivity";// 首页
	public static String NewsDetail = "www.mw801.com.NewsDetailActivity";// 新闻详细
	public static String OpenAnAccoun = "www.mw801.com.OpenAnAccountActivity";// 开立实盘账户
	/**
	 * This holds the same string as UserPostsAndComments below, so both names resolve to one
	 * class.
	 */
	public static String PostsAndComments = "www.mw801.com.UserPostsAndCommentsActivity";// 我的帖子和评论
	public static String SoftwareDownload = "www.mw801.com.SoftwareDownloadActivity";// 软件下载
	public static String Welcome = "www.mw801.com.WelcomeActivity";// 欢迎页面
	public static String TechnologyChart = "www.mw801.com.TechnologyChartActivity";// 技术图表
	public static String UserPostsAndComments = "www.mw801.com.UserPostsAndCommentsActivity";// 用户的评论和赞
	public static String UserCenter = "www.mw801.com.UserCenterActivity";// 用户中心
	public static String UserInfo = "www.mw801.com.UserInfoActivity";// 用户信息
	/**
	 * Unlike its neighbours, this value is a bare word and not a package-qualified class name, so
	 * it cannot be used as a class lookup.
	 */
	public static String News = "News";// 新闻
	public static String CommentDetail = "www.mw801.com.CommentDetailActivity";// 评论详细
	public static String ReferencePrices = "www.mw801.com.ReferencePricesActivity";// 参考价格
	public static String BlogDetail = "www.mw801.com.BlogDetailActivity";// 活动
	public static String Blog = "www.mw801.com.BlogActivity";// 部落网
	public static String Announcement = "www.mw801.com.AnnouncementActivity";// 公告
	public static String Calculators = "www.mw801.com.CalculatorsActivity";// 计算器
	public static String RankingDetail = "www.mw801.com.RankingDetailActivity";// 高手详细页面
	public static String RankingLogin = "www.mw801.com.RankingLoginActivity";// 高手登录
	public static String ChartsDetails = "www.mw801.com.ChartsDetailsActivity";// 图表细信息
	public static String userSubmitApply = "www.mw801.com.UserSubmitApplyActivity";// 用户提交申请

	/**
	 * This is a plain key, not a class name.
	 */
	public static String CurrentItem = "CurrentItem";
}
