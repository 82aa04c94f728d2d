/*
 * Shows a list of price rows and keeps it fresh by polling. onLoadMore builds a request url from
 * the type selections saved in shared preferences, sends it, and on success hands the parsed rows
 * to MyAdatper and shows the first row's time in the header. Success and failure both queue
 * MSG_REFRESH two seconds later, and the handler runs onLoadMore again only while the fragment is
 * resumed, so polling lasts from resume to pause. MyAdatper binds each row's type name, prices and
 * up or down colours, and reads the colour scheme from preferences on every bind. The edit icon
 * opens the settings screen.
 */
package www.mw801.com.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvetix.constant.Constants;
import com.melvetix.net.DataRequestUtil;
import com.melvetix.utils.ResourceUtils;
import com.melvetix.utils.SharedPreferenceManager;
import com.melvetix.utils.Util;
import com.melvetix.utils.json.JsonUtil;

import java.util.ArrayList;
import java.util.List;

import www.mw801.com.R;
import www.mw801.com.application.MainApplication;
import www.mw801.com.bean.PriceBean2;
import www.mw801.com.bean.SelectIds;
import www.mw801.com.constants.Api;
import www.mw801.com.util.MWUtil;

public class Price1Fragment extends Fragment {

    public static final String TAG = "Price1Fragment";
    private RecyclerView mRecyclerView;
    protected final int ACTIONBAR_ID = 1;

    private MyAdatper adapter;
    private static final int MSG_REFRESH = 0;
    private static final int MSG_DANMU = 1;
    /**
     * The delay is counted from each answer, not from each request, so a slow server stretches the
     * gap between polls instead of stacking requests.
     */
    private static int REFRESH_TIME = 2000;//ms
    private String url;
    private String id;
    private TextView updateTime;
    private int colorType = 0;//0 红跌绿涨   1 红涨绿跌
    private ArrayList<SelectIds> selectIds = new ArrayList<>();
    /**
     * Runs on the main thread, so onLoadMore and the adapter updates it triggers never race with
     * the lifecycle callbacks.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == MSG_REFRESH) {
                // onCreateView, onStart and onResume each start a request, and each answer queues
                // a refresh; dropping pending ones here keeps those chains from piling up. An
                // answer that comes after onPause ends the chain.
                handler.removeMessages(MSG_REFRESH);
                if (isResumed()) {
                    onLoadMore();
                }
            }
        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is inflated with no parent and returned as is, so the container attaches it.
        View inflate = inflater.inflate( R.layout.fragment_price_layout2,null,true);
        // Views and the adapter are wired once per view; onDestroyView clears mRecyclerView, so a
        // view made again is wired too.
        if(mRecyclerView==null){
            mRecyclerView = inflate.findViewById(R.id.price_layout2_list);
            adapter = new MyAdatper(getActivity(),null);
            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            mRecyclerView.setLayoutManager(layoutManager);
            mRecyclerView.setAdapter(adapter);
            updateTime = inflate.findViewById(R.id.header_price_times);
            ImageView edit = inflate.findViewById(R.id.price_edit);
            edit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MWUtil.goTo(getActivity(),"www.mw801.com.SettingsActivity",null);
                }
            });
        }
        // Sends the first request. Its answer arrives later, after the adapter and updateTime have
        // been set above.
        onLoadMore();
        return inflate;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // This value is only a starting point, because onBindViewHolder reads the same preference
        // again for each row.
        colorType = SharedPreferenceManager.getInstance(getActivity()).get(Constants.COLOR_TYPE, 0);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the field makes the next onCreateView wire the new view's list and adapter
        // instead of skipping that block.
        mRecyclerView = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Together with onCreateView and onStart, a fresh show sends three requests. The handler
        // folds their answers into one polling chain.
        onLoadMore();
    }

    @Override
    public void onStart() {
        super.onStart();
        onLoadMore();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Polling stops while the screen is away; onResume starts it again.
        handler.removeMessages(MSG_REFRESH);
    }
    private void initViewPotrait() {
    }

    /**
     * Public and argument free, so the handler can call it for each poll. Each call rebuilds the
     * url from scratch, so a change made on the settings screen applies at the next poll.
     */
    public void onLoadMore(){
        url= Api.screen_price;
        // A null or empty list leaves the url with no type query, and the full list is requested.
        selectIds = JsonUtil.getJsonList(SharedPreferenceManager.getInstance(getContext()).get("select_positon", ""), SelectIds.class);
        if(selectIds!=null&&selectIds.size()>0){
            // type id is the selected position + 1, with 16 mapped to 17
            url += "?type=";
            // Example: stored select ids 0 and 15 give "?type=,1,17", because each value is
            // appended after a comma, including the first.
            for(int i=0;i<selectIds.size();i++){
                if(selectIds.get(i).getSelectId()+1==16){
                    url += ","+(selectIds.get(i).getSelectId()+2);
                }else {
                    url += ","+(selectIds.get(i).getSelectId() + 1);
                }
            }
        }
        // Uses the application context, so the request itself does not depend on the fragment
        // still being attached.
        DataRequestUtil.getInstance(MainApplication.getInstance()).request(url, new DataRequestUtil.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                try {
                    // Any exception from parsing or from the views is caught below. The finally
                    // block still queues the next poll, so one bad answer does not stop polling.
                    PriceBean2 priceBean = JsonUtil.getJsonBean(response, PriceBean2.class);
                    if (priceBean.getError_code() == 0&&priceBean.getData()!=null) {
                        ArrayList<PriceBean2.DataBean> data = priceBean.getData();
                        // setData replaces the whole list, so each poll shows exactly the rows of
                        // the latest answer.
                        adapter.setData(data);
                        // Runs after setData. An empty data list makes get(0) throw here, and the
                        // catch swallows it once the rows are already replaced.
                        updateTime.setText(""+priceBean.getData().get(0).getTime());
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }finally {
                    handler.sendEmptyMessageDelayed(MSG_REFRESH,REFRESH_TIME);
                }
            }
        }, new DataRequestUtil.ErrorResponseListener() {
            @Override
            public void errorResponse(String errorMessage) {
                // The return value is discarded, so the failure itself changes nothing on screen.
                adapter.getItemCount();
                // A failed poll keeps the rows and tries again, as a successful one does.
                handler.sendEmptyMessageDelayed(MSG_REFRESH,REFRESH_TIME);
            }
        });
    }

    /**
     * Keeps the row view so onBindViewHolder can look up its child views on each bind.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {
        View itemView;

        public MyViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
        }
    }

    /**
     * Receives the clicked row view and its adapter position, read back from the view's tag.
     */
    public interface OnItemClickListener {
        void onClick(View v, int position);
    }

    /**
     * Acts as the click listener of every row view it creates, and forwards clicks to an
     * OnItemClickListener when one is set.
     */
    public class MyAdatper extends RecyclerView.Adapter<MyViewHolder>
            implements View.OnClickListener {

        /**
         * Read only by onDestroy, which detaches click listeners from the holders listed here.
         */
        private List<MyViewHolder> mListHolder;
        private Context mContext;
        private List<PriceBean2.DataBean> mList;
        /**
         * The list may be null. getItemCount treats null as zero rows until setData supplies data.
         */
        public MyAdatper(Context context, List<PriceBean2.DataBean> list) {
            mContext = context;
            mList = list;
        }

        /**
         * mList is nulled before the holders are processed, so afterwards getItemCount reports 0
         * until setData is called again.
         */
        public void onDestroy() {
            mList.clear();
            mList = null;
            for (int i = 0; i < mListHolder.size(); i++) {
                mListHolder.get(i).itemView.setOnClickListener(null);
            }
            mListHolder.clear();
            mListHolder = null;
        }

        /**
         * Keeps the caller's list by reference and redraws every row, with no per item diffing.
         */
        public void setData(List<PriceBean2.DataBean> list) {
            mList = list;
            notifyDataSetChanged();
        }

        private OnItemClickListener mOnItemClickListener = null;

        public void setOnItemClickListener(OnItemClickListener listener) {
            mOnItemClickListener = listener;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(mContext).inflate(R.layout.item_price_horizontal_view_layout, parent, false);
            // The adapter itself handles clicks for all rows. The position comes from the tag set
            // at bind time, because a recycled view moves between positions.
            v.setOnClickListener(this);
            return new MyViewHolder(v);
        }

        @Override
        public void onClick(View v) {
            if (mOnItemClickListener != null) {
                // The tag is a decimal string written in onBindViewHolder, for example "3" for the
                // fourth row, so parseInt turns it back into the position.
                mOnItemClickListener.onClick(v, Integer.parseInt((String) v.getTag()));
            }
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            // Set before the null check below, so even a row with a null entry reports its current
            // position when clicked.
            holder.itemView.setTag(position + "");
            PriceBean2.DataBean entity = mList.get(position);
            if(entity==null){
                return;
            }

            TextView typeText = holder.itemView.findViewById(R.id.price_landscape_type);
            // Types 1 to 17 each map to their own string resource. Any other type leaves the label
            // with whatever text the view already had.
            switch (entity.getType()){
                case 1:
                    typeText.setText(ResourceUtils.getString(R.string.price_type1));
                    break;
                case 2:
                    typeText.setText(ResourceUtils.getString(R.string.price_type2));
                    break;
                case 3:
                    typeText.setText(ResourceUtils.getString(R.string.price_type3));
                    break;
                case 4:
                    typeText.setText(ResourceUtils.getString(R.string.price_type4));
                    break;
                case 5:
                    typeText.setText(ResourceUtils.getString(R.string.price_type5));
                    break;
                case 6:
                    typeText.setText(ResourceUtils.getString(R.string.price_type6));
                    break;
                case 7:
                    typeText.setText(ResourceUtils.getString(R.string.price_type7));
                    break;
                case 8:
                    typeText.setText(ResourceUtils.getString(R.string.price_type8));
                    break;
                case 9:
                    typeText.setText(ResourceUtils.getString(R.string.price_type9));
                    break;
                case 10:
                    typeText.setText(ResourceUtils.getString(R.string.price_type10));
                    break;
                case 11:
                    typeText.setText(ResourceUtils.getString(R.string.price_type11));
                    break;
                case 12:
                    typeText.setText(ResourceUtils.getString(R.string.price_type12));
                    break;
                case 13:
                    typeText.setText(ResourceUtils.getString(R.string.price_type13));
                    break;
                case 14:
                    typeText.setText(ResourceUtils.getString(R.string.price_type14));
                    break;
                case 15:
                    typeText.setText(ResourceUtils.getString(R.string.price_type15));
                    break;
                case 16:
                    typeText.setText(ResourceUtils.getString(R.string.price_type16));
                    break;
                case 17:
                    typeText.setText(ResourceUtils.getString(R.string.price_type17));
                    break;
            }

            TextView nowText = holder.itemView.findViewById(R.id.price_landscape_now);
            // The price strings are shown exactly as the server sent them, with no formatting.
            nowText.setText(entity.getNow());

            TextView highestText = holder.itemView.findViewById(R.id.price_landscape_highest);
            highestText.setText(entity.getHighest());

            TextView lowestText = holder.itemView.findViewById(R.id.price_landscape_lowest);
            lowestText.setText(entity.getLowest());

            TextView yesterdayText = holder.itemView.findViewById(R.id.price_landscape_yes);
            yesterdayText.setText(entity.getYesterday());

            final TextView saleText = holder.itemView.findViewById(R.id.price_landscape_today);
            final TextView buyText = holder.itemView.findViewById(R.id.price_landscape_yesterday);
            final ImageView mode = holder.itemView.findViewById(R.id.price_landscape_mode);

            // Read on every bind, so a scheme changed in settings shows on the next refresh
            // without recreating the fragment.
            colorType = SharedPreferenceManager.getInstance(mContext).get(Constants.COLOR_TYPE, 0);
            // With scheme 1 an up sign gets the red background and anything else gets green.
            // Scheme 0 swaps the two colours.
            if (colorType == 1) {
                if(TextUtils.equals("up", entity.getSale_sign())){
                    saleText.setBackgroundDrawable(ResourceUtils.getDrawable(R.drawable.price_red_big_bg));
                    // The mode icon is set by both the sale check and the buy check, so the buy
                    // sign, checked last, decides the icon that stays.
                    mode.setImageResource(R.mipmap.price_up);
                }else{
                    saleText.setBackgroundDrawable(ResourceUtils.getDrawable(R.drawable.price_green_big_bg));
                    mode.setImageResource(R.mipmap.price_down);
                }
                if(TextUtils.equals("up", entity.getBuy_sign())) {
                    buyText.setBackgroundDrawable(ResourceUtils.getDrawable(R.drawable.price_red_big_bg));
                    mode.setImageResource(R.mipmap.price_up);
                }else{
                    buyText.setBackgroundDrawable(ResourceUtils.getDrawable(R.drawable.price_green_big_bg));
                    mode.setImageResource(R.mipmap.price_down);
                }
            } else {
                if(TextUtils.equals("up", entity.getSale_sign())){
                    saleText.setBackgroundDrawable(ResourceUtils.getDrawable(R.drawable.price_green_big_bg));
                    mode.setImageResource(R.mipmap.price_up);
                }else{
                    saleText.setBackgroundDrawable(ResourceUtils.getDrawable(R.drawable.price_red_big_bg));
                    mode.setImageResource(R.mipmap.price_down);
                }
                if(TextUtils.equals("up", entity.getBuy_sign())){
                    buyText.setBackgroundDrawable(ResourceUtils.getDrawable(R.drawable.price_green_big_bg));
                    mode.setImageResource(R.mipmap.price_up);
                }else{
                    buyText.setBackgroundDrawable(ResourceUtils.getDrawable(R.drawable.price_red_big_bg));
                    mode.setImageResource(R.mipmap.price_down);
                }
            }
            String sale = entity.getSale();
            if(!Util.isEmpty(sale)){
                // Example: "123.45" becomes "123." followed by "45" in white and enlarged, so the
                // decimals stand out.
                if (sale.contains(".")) {
                    // split takes a regex, so the dot is wrapped in a character class to match a
                    // literal point.
                    String[] split = sale.split("[.]");
                    // "5." splits to just ["5"], because split drops trailing empty strings, so
                    // the raw text is kept. For "1.2.3" only the first two parts are used.
                    if (split.length > 1) {
                        sale = split[0]+".<font color='#ffffff'><big>"+split[1]+"</big></font>";
                    }
                }
                saleText.setText(Html.fromHtml(sale));
            }
            // Formatted the same way as sale, with the same dot splitting and the same white,
            // enlarged decimals.
            String buy = entity.getBuy();
            if(!Util.isEmpty(buy)){
                if (buy.contains(".")) {
                    String[] split = buy.split("[.]");
                    if (split.length > 1) {
                        buy = split[0]+".<font color='#ffffff'><big>"+split[1]+"</big></font>";
                    }
                }
                buyText.setText(Html.fromHtml(buy));
            }
        }

        @Override
        public int getItemCount() {
            // Returns zero for a null list, so the adapter can be created before any data has
            // arrived.
            return mList != null ? mList.size() : 0;
        }
    }
}
