/*
 * Shows a fixed table of reference exchange levels. When the view is first built, it requests the
 * forex reference endpoint, parses the reply into ReferenceForexBean and writes each currency
 * value of eight rows into its own TextView. getContentView inflates the layout once and caches it
 * in mContentView. Because of that, initView, initData and initListener run only on the first
 * call, and later calls return the same view. While the request is in flight the request layout is
 * visible. A usable reply hides it and fills the table, while a parse failure, a non-zero error
 * code or a network error shows the failure layout.
 */
package www.mw801.com.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melvetix.base.BaseSimpleFragment;
import com.melvetix.net.DataRequestUtil;
import com.melvetix.utils.Util;
import com.melvetix.utils.json.JsonUtil;

import www.mw801.com.R;
import www.mw801.com.bean.ReferenceForexBean;
import www.mw801.com.constants.Api;

public class ReferencePricesFragment2 extends BaseSimpleFragment {
    private String id;

    /**
     * Puts the id into the arguments bundle under the key "id" instead of a field; Android keeps a
     * fragment's arguments when it recreates the fragment, which a field set here would not
     * survive.
     */
    public static final ReferencePricesFragment2 newInstance(String id) {
        ReferencePricesFragment2 fragment = new  ReferencePricesFragment2();
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected View getContentView(LayoutInflater inflater) {
        // The inflate below uses the mLayoutInflater field, not the inflater parameter passed to
        // this method.
        super.getContentView(inflater);
        // The view is built only once per fragment instance, so when the fragment is shown again
        // the request in initData is not repeated and the table keeps the values it last received.
        if (mContentView == null) {
            // Inflating with a null root means the layout's top-level layout parameters are not
            // applied until the view is added to a container.
            mContentView = mLayoutInflater.inflate(R.layout.fragment_reference_forex_layout,
                    null);
            initView();
            initData();
            initListener();
        }
        // A cached view can still be attached to the container from an earlier creation, and
        // Android throws IllegalStateException when a view that already has a parent is added
        // again, so it is detached before being returned.
        ViewGroup parent = (ViewGroup) mContentView.getParent();
        if (parent != null) {
            parent.removeView(mContentView);
        }
        return mContentView;
    }


    @Override
    protected void initActionBar() {
        super.initActionBar();

        // The action bar set up by the base class is hidden, so this fragment shows no title or
        // menu of its own.
        actionBar.setVisibility(View.GONE);
    }

    /**
     * Sends one request with no query parameters; results arrive through the two listeners below,
     * and only the success path with a usable bean reaches setData.
     */
    private void initData() {
        String requestUrl = Api.ref_forex;


        // The request layout stays visible until a reply arrives; the success listener hides it
        // whatever the body contains.
        Util.setVisibility(mRequestLayout, View.VISIBLE);
        DataRequestUtil.getInstance(mContext).request(requestUrl,
                new DataRequestUtil.SuccessResponseListener() {
                    @Override
                    public void successResponse(String response) {
                        // Both status layouts are hidden first, so the branch below only has to
                        // re-show the failure layout when the data is unusable.
                        Util.setVisibility(mRequestLayout, View.GONE);
                        Util.setVisibility(mLoadingFailureLayout,
                                View.GONE);
                        ReferenceForexBean bean = JsonUtil
                                .getJsonBean(response,
                                        ReferenceForexBean.class);
                        // Data is shown only when the error code is 0 and the data is non-null.
                        // Any other code, missing data or a body that does not parse shows the
                        // failure layout instead.
                        if (bean != null && bean.getError_code() == 0
                                && bean.getData()!= null) {
                            setData(bean.getData());
                        } else {
                            Util.setVisibility(mLoadingFailureLayout,View.VISIBLE);
                        }
                    }
                }, new DataRequestUtil.ErrorResponseListener() {
                    @Override
                    public void errorResponse(String msg) {
                        // A transport error only shows the failure layout; msg is not displayed
                        // anywhere.
                        Util.setVisibility(mLoadingFailureLayout,View.VISIBLE);
                    }
                });
    }

    /**
     * Writes the update date into the header through a format string, then fills an eight-row
     * grid: res4, res3, res2 and res1, followed by sup1 to sup4. Each row has seven columns, EUR,
     * JPY, GBP, CHF, AUD, NZD and CAD, which gives 56 value cells. The sup groups go to views
     * whose ids use up instead of sup, so sup2's JPY value lands in forex_up2_jpy. Every group
     * must be present in data, because each one is dereferenced without a check.
     */
    private void setData(ReferenceForexBean.DataBean data) {
        //更新时间
        ((TextView)mContentView.findViewById(R.id.reference_forex_times)).setText(mContext.getResources().getString(R.string.reference_bullion_update_date,data.getUpdate_date()));
        ((TextView)mContentView.findViewById(R.id.forex_res4_eur)).setText(data.getRes4().getEur());
        ((TextView)mContentView.findViewById(R.id.forex_res4_jpy)).setText(data.getRes4().getJpy());
        ((TextView)mContentView.findViewById(R.id.forex_res4_gbp)).setText(data.getRes4().getGbp());
        ((TextView)mContentView.findViewById(R.id.forex_res4_chf)).setText(data.getRes4().getChf());
        ((TextView)mContentView.findViewById(R.id.forex_res4_aud)).setText(data.getRes4().getAud());
        ((TextView)mContentView.findViewById(R.id.forex_res4_nzd)).setText(data.getRes4().getNzd());
        ((TextView)mContentView.findViewById(R.id.forex_res4_cad)).setText(data.getRes4().getCad());
        ((TextView)mContentView.findViewById(R.id.forex_res3_eur)).setText(data.getRes3().getEur());
        ((TextView)mContentView.findViewById(R.id.forex_res3_jpy)).setText(data.getRes3().getJpy());
        ((TextView)mContentView.findViewById(R.id.forex_res3_gbp)).setText(data.getRes3().getGbp());
        ((TextView)mContentView.findViewById(R.id.forex_res3_chf)).setText(data.getRes3().getChf());
        ((TextView)mContentView.findViewById(R.id.forex_res3_aud)).setText(data.getRes3().getAud());
        ((TextView)mContentView.findViewById(R.id.forex_res3_nzd)).setText(data.getRes3().getNzd());
        ((TextView)mContentView.findViewById(R.id.forex_res3_cad)).setText(data.getRes3().getCad());
        ((TextView)mContentView.findViewById(R.id.forex_res2_eur)).setText(data.getRes2().getEur());
        ((TextView)mContentView.findViewById(R.id.forex_res2_jpy)).setText(data.getRes2().getJpy());
        ((TextView)mContentView.findViewById(R.id.forex_res2_gbp)).setText(data.getRes2().getGbp());
        ((TextView)mContentView.findViewById(R.id.forex_res2_chf)).setText(data.getRes2().getChf());
        ((TextView)mContentView.findViewById(R.id.forex_res2_aud)).setText(data.getRes2().getAud());
        ((TextView)mContentView.findViewById(R.id.forex_res2_nzd)).setText(data.getRes2().getNzd());
        ((TextView)mContentView.findViewById(R.id.forex_res2_cad)).setText(data.getRes2().getCad());
        ((TextView)mContentView.findViewById(R.id.forex_res1_eur)).setText(data.getRes1().getEur());
        ((TextView)mContentView.findViewById(R.id.forex_res1_jpy)).setText(data.getRes1().getJpy());
        ((TextView)mContentView.findViewById(R.id.forex_res1_gbp)).setText(data.getRes1().getGbp());
        ((TextView)mContentView.findViewById(R.id.forex_res1_chf)).setText(data.getRes1().getChf());
        ((TextView)mContentView.findViewById(R.id.forex_res1_aud)).setText(data.getRes1().getAud());
        ((TextView)mContentView.findViewById(R.id.forex_res1_nzd)).setText(data.getRes1().getNzd());
        ((TextView)mContentView.findViewById(R.id.forex_res1_cad)).setText(data.getRes1().getCad());
        ((TextView)mContentView.findViewById(R.id.forex_up1_eur)).setText(data.getSup1().getEur());
        ((TextView)mContentView.findViewById(R.id.forex_up1_jpy)).setText(data.getSup1().getJpy());
        ((TextView)mContentView.findViewById(R.id.forex_up1_gbp)).setText(data.getSup1().getGbp());
        ((TextView)mContentView.findViewById(R.id.forex_up1_chf)).setText(data.getSup1().getChf());
        ((TextView)mContentView.findViewById(R.id.forex_up1_aud)).setText(data.getSup1().getAud());
        ((TextView)mContentView.findViewById(R.id.forex_up1_nzd)).setText(data.getSup1().getNzd());
        ((TextView)mContentView.findViewById(R.id.forex_up1_cad)).setText(data.getSup1().getCad());
        ((TextView)mContentView.findViewById(R.id.forex_up2_eur)).setText(data.getSup2().getEur());
        ((TextView)mContentView.findViewById(R.id.forex_up2_jpy)).setText(data.getSup2().getJpy());
        ((TextView)mContentView.findViewById(R.id.forex_up2_gbp)).setText(data.getSup2().getGbp());
        ((TextView)mContentView.findViewById(R.id.forex_up2_chf)).setText(data.getSup2().getChf());
        ((TextView)mContentView.findViewById(R.id.forex_up2_aud)).setText(data.getSup2().getAud());
        ((TextView)mContentView.findViewById(R.id.forex_up2_nzd)).setText(data.getSup2().getNzd());
        ((TextView)mContentView.findViewById(R.id.forex_up2_cad)).setText(data.getSup2().getCad());
        ((TextView)mContentView.findViewById(R.id.forex_up3_eur)).setText(data.getSup3().getEur());
        ((TextView)mContentView.findViewById(R.id.forex_up3_jpy)).setText(data.getSup3().getJpy());
        ((TextView)mContentView.findViewById(R.id.forex_up3_gbp)).setText(data.getSup3().getGbp());
        ((TextView)mContentView.findViewById(R.id.forex_up3_chf)).setText(data.getSup3().getChf());
        ((TextView)mContentView.findViewById(R.id.forex_up3_aud)).setText(data.getSup3().getAud());
        ((TextView)mContentView.findViewById(R.id.forex_up3_nzd)).setText(data.getSup3().getNzd());
        ((TextView)mContentView.findViewById(R.id.forex_up3_cad)).setText(data.getSup3().getCad());
        ((TextView)mContentView.findViewById(R.id.forex_up4_eur)).setText(data.getSup4().getEur());
        ((TextView)mContentView.findViewById(R.id.forex_up4_jpy)).setText(data.getSup4().getJpy());
        ((TextView)mContentView.findViewById(R.id.forex_up4_gbp)).setText(data.getSup4().getGbp());
        ((TextView)mContentView.findViewById(R.id.forex_up4_chf)).setText(data.getSup4().getChf());
        ((TextView)mContentView.findViewById(R.id.forex_up4_aud)).setText(data.getSup4().getAud());
        ((TextView)mContentView.findViewById(R.id.forex_up4_nzd)).setText(data.getSup4().getNzd());
        ((TextView)mContentView.findViewById(R.id.forex_up4_cad)).setText(data.getSup4().getCad());
    }

    /**
     * Empty, so each cell in setData is looked up with findViewById at the moment it is written
     * rather than held in a field.
     */
    private void initView() {
    }

    protected void initListener() {
    }
}
