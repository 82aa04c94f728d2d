/*
 * Data holder for a chart detail response: an error code plus a ChartDetail payload with four
 * lists of ChartItem, one per market category. Each ChartItem holds a name and four values as
 * strings: today's and past short and long figures. Nothing here parses or checks them. Getters
 * return the stored list objects themselves, so changes made through them show in the bean. Any
 * field never set stays null, so readers must check before iterating.
 */
package www.mw801.com.bean;

import java.util.ArrayList;

public class ChartDetailBean  {
    /**
     * A field that is never set reads as 0.
     */
    private int error_code;

    public int getError_code() {
        return error_code;
    }

    public void setError_code(int error_code) {
        this.error_code = error_code;
    }

    public ChartDetail getData() {
        return data;
    }

    public void setData(ChartDetail data) {
        this.data = data;
    }

    private ChartDetail data;


    /**
     * Each of the four lists is stored and returned as the same object, with no copying or null
     * replacement.
     */
    public static class ChartDetail {

        private ArrayList<ChartItem> qihuo_chart ;//期货走势
        private ArrayList<ChartItem> jinshu_chart; //金属走势
        private ArrayList<ChartItem> jiaochapan_chart ;//交叉盘走势
        private ArrayList<ChartItem> waihui_chart ;//外汇走势


        public ArrayList<ChartItem> getQihuo_chart() {
            return qihuo_chart;
        }

        public void setQihuo_chart(ArrayList<ChartItem> qihuo_chart) {
            this.qihuo_chart = qihuo_chart;
        }

        public ArrayList<ChartItem> getJinshu_chart() {
            return jinshu_chart;
        }

        public void setJinshu_chart(ArrayList<ChartItem> jinshu_chart) {
            this.jinshu_chart = jinshu_chart;
        }

        public ArrayList<ChartItem> getJiaochapan_chart() {
            return jiaochapan_chart;
        }

        public void setJiaochapan_chart(ArrayList<ChartItem> jiaochapan_chart) {
            this.jiaochapan_chart = jiaochapan_chart;
        }

        public ArrayList<ChartItem> getWaihui_chart() {
            return waihui_chart;
        }

        public void setWaihui_chart(ArrayList<ChartItem> waihui_chart) {
            this.waihui_chart = waihui_chart;
        }
    }

    /**
     * The figures stay strings, so callers must parse them before any arithmetic or comparison. A
     * non-numeric value fails at that point, not here.
     */
    public static class ChartItem {
        private String name;
        private String now_top;//今日做空
        private String now_bottom;//今日做多
        private String top;//过去做空
        private String bottom;//过去做多


        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getNow_top() {
            return now_top;
        }

        public void setNow_top(String now_top) {
            this.now_top = now_top;
        }

        public String getNow_bottom() {
            return now_bottom;
        }

        public void setNow_bottom(String now_bottom) {
            this.now_bottom = now_bottom;
        }

        public String getTop() {
            return top;
        }

        public void setTop(String top) {
            this.top = top;
        }

        public String getBottom() {
            return bottom;
        }

        public void setBottom(String bottom) {
            this.bottom = bottom;
        }
    }
}
