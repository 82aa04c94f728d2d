/*
 * Maps product keys to display names and numeric action codes to buy or sell labels. The product
 * list and the action list are static and are filled by the constructor. getIns hands out one
 * lazily created instance, which also carries a DataBean that callers set and read, so any caller
 * that goes through getIns sees the same bean.
 */
package www.mw801.com.constants;

import java.util.ArrayList;

import www.mw801.com.bean.PriceItemBean;

public class RankingConst {
    /**
     * This list is shared by all instances and is searched in insertion order by getProName.
     */
    private static ArrayList<DataWrap> products = new ArrayList<>();
    private static ArrayList<Integer> actions = new ArrayList<>();
    private static RankingConst Instance = null;
    /**
     * This is per-instance state, but since callers normally share the getIns instance, a value
     * set in one place is visible everywhere that uses it.
     */
    private PriceItemBean.DataBean dataBean;

    public PriceItemBean.DataBean getDataBean() {
        return dataBean;
    }

    public void setDataBean(PriceItemBean.DataBean dataBean) {
        this.dataBean = dataBean;
    }

    /**
     * Creates the instance on the first call, and every later call returns that same object.
     */
    public static RankingConst getIns(){
        if(Instance == null){
            Instance = new RankingConst();
        }
        return Instance;
    }

    /**
     * Each call to this public constructor appends another full copy of the entries to the static
     * lists. Lookups still return the first match, so the results stay the same while the lists
     * grow.
     */
    public RankingConst(){
        products.add(new DataWrap("a", "金银外汇"));
        products.add(new DataWrap("b", "期货"));
        products.add(new DataWrap("c", "股票"));

        // For example, getProName("a2") scans past a, b, c and a1, then returns "黃金".
        products.add(new DataWrap("a1", "港金"));
        products.add(new DataWrap("a2", "黃金"));
        products.add(new DataWrap("a3", "白銀"));
        products.add(new DataWrap("a4", "歐元"));
        products.add(new DataWrap("a5", "日圓"));
        products.add(new DataWrap("a6", "英鎊"));
        products.add(new DataWrap("a7", "瑞郎"));
        products.add(new DataWrap("a8", "澳元"));
        products.add(new DataWrap("a9", "紐元"));
        products.add(new DataWrap("a10", "加元"));
        products.add(new DataWrap("b1", "恒生指數期貨"));
        products.add(new DataWrap("b2", "Ｈ股指數期貨"));
        products.add(new DataWrap("b3", "美元兌人民幣(香港)期貨"));
        products.add(new DataWrap("b4", "原油"));
        products.add(new DataWrap("b5", "無鉛汽油"));
        products.add(new DataWrap("b6", "民用燃料油"));
        products.add(new DataWrap("b7", "天然氣"));
        products.add(new DataWrap("b8", "銅"));
        products.add(new DataWrap("b9", "白金"));
        products.add(new DataWrap("b10", "鈀"));
        products.add(new DataWrap("b11", "杜瓊斯工業指數"));
        products.add(new DataWrap("b12", "玉米"));
        products.add(new DataWrap("b13", "大豆"));
        products.add(new DataWrap("b14", "大豆粕"));
        products.add(new DataWrap("b15", "大豆油"));
        products.add(new DataWrap("b16", "小麥"));
        products.add(new DataWrap("b17", "大麥"));
        products.add(new DataWrap("b18", "標準普爾500指數"));
        products.add(new DataWrap("b19", "納斯達克指數"));
        products.add(new DataWrap("b20", "日經225指數"));
        products.add(new DataWrap("b21", "棉花"));
        products.add(new DataWrap("b22", "咖啡"));
        products.add(new DataWrap("b23", "第11類糖"));
        products.add(new DataWrap("b24", "橙汁"));
        products.add(new DataWrap("b25", "美匯指數"));
        products.add(new DataWrap("b26", "布蘭特原油"));
        products.add(new DataWrap("b27", "鋅"));
        products.add(new DataWrap("b28", "錫"));
        products.add(new DataWrap("b29", "鉛"));
        products.add(new DataWrap("b30", "鎳"));
        products.add(new DataWrap("c1", "香港"));
        products.add(new DataWrap("c2", "美國"));
        products.add(new DataWrap("c3", "中國"));

        actions.add(1);
        actions.add(2);
    }


    /**
     * This does a linear scan and returns the first entry whose key equals the argument. An
     * unknown key gives "", and so does a null key, because equals(null) is false for every entry.
     */
    public String getProName(String key){
        for(DataWrap data : products){
            if(data.getKey().equals(key)){
                return data.getValue();
            }
        }
        return "";
    }

    /**
     * Only 1 maps to "买入"; every other int, including 0 and 2, gives "卖出".
     */
    public String getActName(int action){
        if(action == 1){
            return "买入";
        }else{
            return "卖出";
        }
    }


    /**
     * This is a non-static inner class, so each DataWrap keeps a reference to the RankingConst
     * instance that created it.
     */
    private class DataWrap{
        private String key;
        private String value;

        public DataWrap(String key,String value){
            this.key = key;
            this.value = value;
        }

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }
}
