package www.mw801.com.convertla;

/**
 * Simplified/traditional Chinese conversion, character by character. The table holds the
 * characters of the app's own texts that differ between the two scripts: SIMPLIFIED[i] is written
 * TRADITIONAL[i]. A simplified character listed twice converts by its first entry.
 */
public class ZHConverter {
    private static final String SIMPLIFIED = "与业两个为举义买于亏云产仅从仓们价优会传伦伪体余佣侧债储兑兰关内册写决况准减击则刚创删务动势区协单卖"
            + "占历压参双发变号后吗听启员响围国图圆场块坛声处备复头实审宽对导将尔层属币带并广库应开异弹强归当录径态"
            + "总恒户执护报拟拦拨择损换据携数断无旧时昵显暂术机权条来极构标栈栏样档检欢欧毁毕气汇汤没测济浏涨温溃滚"
            + "滤点热状猪现琼电画监盖盘码础确离种称笔签简类红级纳纽线组细经绑结给络统继续综绿缓编缩网联腾节范获蓝补"
            + "装见观视览触计认让议讯记许论设访证评识试话询该详语误说请读调谈财败账货贵费资赞转轮软载辑输边达过运还"
            + "这进连适选递邮采里针钟钮钯铂铅铜银链销锌错锡键镍镑长门闭问间闻阅陆随隐页顶项顺预题颜额验麦黄周布志系"
            + "周布志系赞";
    private static final String TRADITIONAL = "與業兩個為舉義買於虧雲產僅從倉們價優會傳倫偽體餘傭側債儲兌蘭關內冊寫決況準減擊則剛創刪務動勢區協單賣"
            + "佔歷壓參雙發變號後嗎聽啟員響圍國圖圓場塊壇聲處備復頭實審寬對導將爾層屬幣帶並廣庫應開異彈強歸當錄徑態"
            + "總恆戶執護報擬攔撥擇損換據攜數斷無舊時暱顯暫術機權條來極構標棧欄樣檔檢歡歐毀畢氣匯湯沒測濟瀏漲溫潰滾"
            + "濾點熱狀豬現瓊電畫監蓋盤碼礎確離種稱筆籤簡類紅級納紐線組細經綁結給絡統繼續綜綠緩編縮網聯騰節範獲藍補"
            + "裝見觀視覽觸計認讓議訊記許論設訪證評識試話詢該詳語誤說請讀調談財敗賬貨貴費資贊轉輪軟載輯輸邊達過運還"
            + "這進連適選遞郵採裡針鐘鈕鈀鉑鉛銅銀鏈銷鋅錯錫鍵鎳鎊長門閉問間聞閱陸隨隱頁頂項順預題顏額驗麥黃周布志系"
            + "週佈誌繫讚";

    /**
     * @param mode 0: simplified to traditional, 1: traditional to simplified
     */
    public static String convert(String text, int mode) {
        if (text == null) {
            return null;
        }
        String from = mode == 0 ? SIMPLIFIED : TRADITIONAL;
        String to = mode == 0 ? TRADITIONAL : SIMPLIFIED;
        StringBuilder sb = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            int index = from.indexOf(text.charAt(i));
            sb.append(index < 0 ? text.charAt(i) : to.charAt(index));
        }
        return sb.toString();
    }
}
