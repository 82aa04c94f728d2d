/*
 * Lets the user create or edit a price alert: pick a product, see its current, highest and lowest
 * price, choose a rising or falling direction, and set a target value. Choosing a product in the
 * spinner posts GET_TYPE_DATA to mHandler. Its getPriceNow request fills the price fields and sets
 * the shared fields curSale, curTd, curMax and curMin from the reply. The plus and minus buttons
 * step curSale by curTd. The submit button posts SUBBMIT, whose submitData checks the target
 * against curMax or curMin before posting it. An id in the "extra" bundle sends the save to the
 * update endpoint, and the form is preloaded whenever RankingConst holds a bean.
 */
package www.mw801.com;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.melvetix.base.BaseSimpleActivity;
import com.melvetix.bean.EventBean;
import com.melvetix.net.DataRequestUtil;
import com.melvetix.utils.CustomToast;
import com.melvetix.utils.EventUtil;
import com.melvetix.utils.ResourceUtils;
import com.melvetix.utils.Util;
import com.melvetix.utils.json.JsonUtil;
import com.melvetix.variable.Variable;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

import www.mw801.com.adapter.CommonAdapter;
import www.mw801.com.adapter.CommonViewHolder;
import www.mw801.com.bean.PriceBean;
import www.mw801.com.constants.Api;
import www.mw801.com.constants.AppConstants;
import www.mw801.com.constants.RankingConst;
import www.mw801.com.util.LogUtils;
import www.mw801.com.util.MWUtil;

public class CreatPriceAlertActivity extends BaseSimpleActivity{
    /**
     * Message codes for mHandler: one loads the price for the product key carried in msg.obj, the
     * other runs submitData.
     */
    private static final int GET_TYPE_DATA=69;
    private static final int SUBBMIT=70;
    /**
     * Product key set by getPriceNow from the last price reply; the plus and minus buttons pass it
     * to formatDouble6.
     */
    private String curKey;
    private ImageView mReminder_sign_img,mReminder_mon_select,mReminder_cond_add,mReminder_cond_subtract;
    private TextView mReminder_cond_explain1,mReminder_cond_explain2;
    private Button mReminder_submit;
    private TextView mReminder_name,mReminder_num1,mReminder_num2,mReminder_num3;
    private EditText mReminder_prod_edit,mReminder_mon_edit,mReminder_cond_edit;
    private ImageView mReminder_prod_select;
    private Spinner mReminder_prod_spinner,mReminder_mon_spinner;
    /**
     * Products offered in the spinner, in display order; spinner positions index this list, so its
     * order must match the position mapping in initData and the product that submitData sends.
     */
    private ArrayList<DataWrap> priceTypes=new ArrayList<>();
    /**
     * Filled by getPriceNow: curSale is the target shown in the condition field, curTd is the step
     * of the selected product, and curMax and curMin are the current price plus or minus that
     * step, which submitData uses as bounds.
     */
    private double curSale,curTd,curMax,curMin;
    /**
     * Alert id from the launching intent's "extra" bundle; a non-empty value means an existing
     * alert is being edited.
     */
    private String id;
    private DecimalFormat df = new DecimalFormat("#0.0000");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reminder_layout);
        // Without a token the login screen is opened, but the setup below still runs.
        if(TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)){
            MWUtil.goTo(mContext,AppConstants.Login,null);
        }
        // Created in onCreate on the UI thread, so both messages are handled there; it must exist
        // before the spinner listener set in initData fires.
        mHandler=new Handler(){
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what){
                    case GET_TYPE_DATA:
                        getPriceNow(msg.obj.toString());
                        break;
                    case SUBBMIT:
                        submitData();
                        break;
                }
                super.handleMessage(msg);
            }
        };
        // initView must run first, because initData sets adapters and selections on the views that
        // initView looks up.
        initView();
        initData();
        initListener();
        initOther();
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        actionBar.setBackgroundColor(Util.getColor(mContext,R.color.main_color));
        actionBar.setBackView(R.mipmap.nav_back_white);
        actionBar.setTitle(ResourceUtils.getString(R.string.reminder_title));

    }

    private void initView(){
        Bundle extra=getIntent().getBundleExtra("extra");
        if(extra!=null){
            id=extra.getString("id");
        }
        mReminder_name=findViewById(R.id.reminder_name);
        mReminder_sign_img=findViewById(R.id.reminder_sign_img);
        mReminder_num1=findViewById(R.id.reminder_num1);
        mReminder_num2=findViewById(R.id.reminder_num2);
        mReminder_num3=findViewById(R.id.reminder_num3);
        mReminder_prod_edit=findViewById(R.id.reminder_prod_edit);
        mReminder_prod_select=findViewById(R.id.reminder_prod_select);
        mReminder_prod_spinner=findViewById(R.id.reminder_prod_spinner);
        mReminder_mon_spinner=findViewById(R.id.reminder_mon_spinner);
        mReminder_mon_edit=findViewById(R.id.reminder_mon_edit);
        mReminder_mon_select=findViewById(R.id.reminder_mon_select);
        mReminder_cond_edit=findViewById(R.id.reminder_cond_edit);
        mReminder_cond_add =findViewById(R.id.reminder_cond_add);
        mReminder_cond_subtract =findViewById(R.id.reminder_cond_subtract);
        mReminder_cond_explain1=findViewById(R.id.reminder_cond_explain1);
        mReminder_cond_explain2=findViewById(R.id.reminder_cond_explain2);
        mReminder_submit=findViewById(R.id.reminder_submit);
    }
    /**
     * Builds both spinners and, when RankingConst holds a saved alert, preselects its product and
     * direction. Each entry's third value is the step in price units: for key "1" it is 0.002, so
     * a current price of 6.5 gives bounds 6.498 and 6.502.
     */
    private void initData(){
        priceTypes.add(new DataWrap("14",ResourceUtils.getString(R.string.price_type14),3));
        priceTypes.add(new DataWrap("15",ResourceUtils.getString(R.string.price_type15),0.1));
        priceTypes.add(new DataWrap("13",ResourceUtils.getString(R.string.price_type13),30));
        priceTypes.add(new DataWrap("1",ResourceUtils.getString(R.string.price_type1),0.002));
        priceTypes.add(new DataWrap("2",ResourceUtils.getString(R.string.price_type2),0.2));
        priceTypes.add(new DataWrap("3",ResourceUtils.getString(R.string.price_type3),0.002));
        priceTypes.add(new DataWrap("4",ResourceUtils.getString(R.string.price_type4),0.002));
        priceTypes.add(new DataWrap("5",ResourceUtils.getString(R.string.price_type5),0.002));
        priceTypes.add(new DataWrap("6",ResourceUtils.getString(R.string.price_type6),0.002));
        priceTypes.add(new DataWrap("7",ResourceUtils.getString(R.string.price_type7),0.002));
        priceTypes.add(new DataWrap("8",ResourceUtils.getString(R.string.price_type8),0.1));
        priceTypes.add(new DataWrap("9",ResourceUtils.getString(R.string.price_type9),0.001));
        priceTypes.add(new DataWrap("10",ResourceUtils.getString(R.string.price_type10),0.001));
        priceTypes.add(new DataWrap("11",ResourceUtils.getString(R.string.price_type11),0.1));
        priceTypes.add(new DataWrap("12",ResourceUtils.getString(R.string.price_type12),0.1));

        CommonAdapter<DataWrap> commonAdapter=new CommonAdapter<DataWrap>(R.layout.ranking_type_select_grid_item,priceTypes) {
            @Override
            public void convert(CommonViewHolder holder, DataWrap item) {
                holder.setText(R.id.ranking_type_select_grid_text,item.getValue());
            }
        };
        mReminder_prod_spinner.setAdapter(commonAdapter);
        mReminder_prod_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Each selection requests the current price for that entry's key, including
                // selections made by setSelection below.
                mHandler.obtainMessage(GET_TYPE_DATA,priceTypes.get(i).getKey()).sendToTarget();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        // When editing, the saved target and direction value are written into the fields before
        // the product is selected.
        if(RankingConst.getIns().getDataBean()!=null){
            mReminder_cond_edit.setText(RankingConst.getIns().getDataBean().getCvm());
            mReminder_mon_edit.setText(RankingConst.getIns().getDataBean().getForewarn());
            for(DataWrap dataWrap:priceTypes){
                if(dataWrap.getKey().equals(RankingConst.getIns().getDataBean().getProduct())){
                    // map the product key to its position in priceTypes
                    int cur=Integer.valueOf(RankingConst.getIns().getDataBean().getProduct());
                    // Keys 14 and 15 come first, then 13, then keys 1 to 12. Key 1 gives 4, key 13
                    // gives 3 and key 15 gives 2; subtracting one yields indices 3, 2 and 1.
                    if(cur<13){
                        cur+=3;
                    }else if(cur==13){
                        cur=3;
                    }else{
                        cur-=13;
                    }
                    // This selection leads to a price request; its reply keeps the alert's own
                    // target in the condition field.
                    mReminder_prod_spinner.setSelection(cur-1);
                }
            }
        }
        // Direction choices: position 0 means rising and position 1 means falling; submitData
        // sends the position plus one as forewarn.
        ArrayList<DataWrap> dataWraps=new ArrayList<>();
        dataWraps.add(new DataWrap("1",ResourceUtils.getString(R.string.business_up),0));
        dataWraps.add(new DataWrap("2",ResourceUtils.getString(R.string.business_down),0));
        CommonAdapter<DataWrap> commonAdapter2=new CommonAdapter<DataWrap>(R.layout.ranking_type_select_grid_item,dataWraps) {
            @Override
            public void convert(CommonViewHolder holder, DataWrap item) {
                holder.setText(R.id.ranking_type_select_grid_text,item.getValue());
            }
        };
        mReminder_mon_spinner.setAdapter(commonAdapter2);
        if(RankingConst.getIns().getDataBean()!=null){
            // A stored forewarn of "1" or "2" maps back to spinner position 0 or 1.
            mReminder_mon_spinner.setSelection(Integer.valueOf(RankingConst.getIns().getDataBean().getForewarn())-1);
        }
    }

    /**
     * Pairs a product key sent to the server with its display label and with tiaoD. tiaoD is how
     * far the plus and minus buttons move the target, and the margin around the current price that
     * sets curMax and curMin.
     */
    private class DataWrap{
        private String key;
        private String value;
        private double tiaoD;

        public DataWrap(String key, String value, double tiaoD) {
            this.key = key;
            this.value = value;
            this.tiaoD = tiaoD;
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

        public double getTiaoD() {
            return tiaoD;
        }

        public void setTiaoD(double tiaoD) {
            this.tiaoD = tiaoD;
        }
    }

    private void showProdName(){

    }

    private void initListener(){
        // Submitting is routed through mHandler rather than calling submitData directly.
        mReminder_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mHandler.sendEmptyMessage(SUBBMIT);
            }
        });
        mReminder_mon_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showMon();
            }
        });
        mReminder_cond_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Moves curSale by one step and shows it rounded for curKey: with key "2" (step
                // 0.2), 6.5 becomes "6.70". Typed edits are not read back, so stepping starts from
                // the last value set here or by getPriceNow.
                curSale+=curTd;
                mReminder_cond_edit.setText(formatDouble6(curSale,curKey)+"");
            }
        });
        mReminder_cond_subtract.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Mirrors the plus button, stepping down by curTd.
                curSale-=curTd;
                mReminder_cond_edit.setText(formatDouble6(curSale,curKey)+"");
            }
        });
    }

    private void initOther(){

    }

    private void showMon(){

    }

    /**
     * Validates the condition field and posts product, direction and target. A non-empty id
     * selects the update endpoint, with the id appended as a path segment.
     */
    private void submitData(){
        String api;
        if(id!=null&&!id.isEmpty()){
            api=Api.update_price_notice+"/"+id;
        }else{
            api=Api.set_price_notice;
        }
        LogUtils.d(api);
        double max;
        // Text that Double.valueOf cannot parse stops the submit with the same warning as an
        // out-of-range target.
        try{
            max=Double.valueOf(mReminder_cond_edit.getText().toString());
        }catch (NumberFormatException e){
            CustomToast.showToast(this, ResourceUtils.getString(R.string.monitoring_not_conform));
            return;
        }
        // Rising alerts need a target strictly above curMax and falling ones strictly below
        // curMin. With price 6.5 and step 0.002, rising accepts 6.503 but rejects 6.502.
        if(mReminder_mon_spinner.getSelectedItemPosition()==0){
            if(max<=curMax){
                CustomToast.showToast(this, ResourceUtils.getString(R.string.monitoring_not_conform));
                return;
            }
        }else{
            if(max>=curMin){
                CustomToast.showToast(this, ResourceUtils.getString(R.string.monitoring_not_conform));
                return;
            }
        }
        HashMap<String,Object> body=new HashMap<>();
        body.put("access_token",Variable.SETTING_USER_TOKEN);
        // The product comes from the spinner position, not curKey, and cvm sends the field text as
        // typed rather than the parsed double.
        body.put("product",priceTypes.get(mReminder_prod_spinner.getSelectedItemPosition()).getKey());
        body.put("forewarn",mReminder_mon_spinner.getSelectedItemPosition()+1);
        body.put("cvm",mReminder_cond_edit.getText().toString());
        DataRequestUtil.getInstance(mContext).post(api, new DataRequestUtil.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int code = JsonUtil.parseIntJsonBykey(jsonObject, "error_code");
                    JsonUtil.parseJsonBykey(jsonObject,"data");
                    // Only error_code 0 shows success and closes the screen; other codes show
                    // nothing here.
                    if(code==0){
                        CustomToast.showToast(mContext,ResourceUtils.getString(R.string.open_account_success));
                        finish();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    CustomToast.showToast(mContext,ResourceUtils.getString(R.string.open_account_error));
                }finally {
                    EventBean eventBean=new EventBean("new_price_remind",null);
                    EventUtil.getInstance().post(eventBean);
                }
            }
        }, error->{
            // Network failures show the error toast with the error text appended.
            CustomToast.showToast(mContext,ResourceUtils.getString(R.string.open_account_error)+"："+error);
        },body);
    }

    /**
     * Loads the current, highest and lowest price for one product key. The reply's type selects
     * the DataWrap whose label, step and rounding are used for the derived condition values.
     */
    private void getPriceNow(String type){
        String api=Api.host+"/api/price_by_product?type="+type;
        DataRequestUtil.getInstance(mContext).request(api, new DataRequestUtil.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                try{
                    PriceBean priceBean=JsonUtil.getJsonBean(response,PriceBean.class);
                    // A reply with a non-zero error_code or no data leaves the fields and the cur
                    // values unchanged.
                    if(priceBean.getError_code()==0&&priceBean.getData()!=null){
                        PriceBean.DataBean dataBean=priceBean.getData();
                        DataWrap priceType=null;
                        for(DataWrap dataWrap:priceTypes){
                            if(dataWrap.getKey().equals(String.valueOf(dataBean.getType()))){
                                mReminder_name.setText(dataWrap.getValue());
                                priceType=dataWrap;
                                break;
                            }
                        }
                        // Prices are shown as the received strings; only the derived values below
                        // are parsed.
                        mReminder_num1.setText(dataBean.getNow());
                        mReminder_num2.setText(dataBean.getHighest());
                        mReminder_num3.setText(dataBean.getLowest());
                        // An alert being edited starts from its own target, a new one from the price.
                        curSale=stringToDouble(id==null?dataBean.getNow():RankingConst.getIns().getDataBean().getCvm());
                        // curKey is what the plus/minus buttons format with, so they follow the
                        // product of the last loaded price.
                        curKey=priceType.getKey();
                        mReminder_cond_edit.setText(formatDouble6(curSale,priceType.getKey())+"");
                        curTd=priceType.getTiaoD();
                        // Bounds are the current price plus or minus one step, and submitData
                        // requires the target to lie beyond the bound for the chosen direction.
                        curMax=stringToDouble(dataBean.getNow())+curTd;
                        curMin=stringToDouble(dataBean.getNow())-curTd;
                        mReminder_cond_explain1.setText(ResourceUtils.getString(R.string.if_condition_greater)+formatDouble6(curMax,priceType.getKey()));
                        mReminder_cond_explain2.setText(ResourceUtils.getString(R.string.if_condition_less)+formatDouble6(curMin,priceType.getKey()));
                    }
                }catch (Exception ex){
                    ex.printStackTrace();
                    CustomToast.showToast(CreatPriceAlertActivity.this,ResourceUtils.getString(R.string.obtain_data_failure)+type);
                }
            }
        }, error->{
            CustomToast.showToast(this,error);
        });
    }

    /**
     * Returns 0 for any string Double.valueOf rejects, null included, because the error is
     * swallowed and the finally block returns value.
     */
    private double stringToDouble(String num){
        double value=0;
        try {
            value=Double.valueOf(num);
        }catch (Throwable e){
        }finally {
            return value;
        }
    }
    /**
     * Rounds d half-up to the places used for key and formats it with exactly that many: key 13
     * none, 14 one, keys 2, 8, 11, 12 and 15 two, and all other keys four. For example, key "2"
     * with 3.14159 gives "3.14", key "13" with 1234.6 gives "1235", and key "1" with 6.5 gives
     * "6.5000".
     */
    public static String formatDouble6(double d,String key) {
        int scale=4;
        switch (key){
            case "13":
                scale=0;
                break;
            case "14":
                scale=1;
                break;
            case "2":
            case "8":
            case "11":
            case "12":
            case "15":
                scale=2;
                break;
        }
        //先四舍五入
        BigDecimal b = new BigDecimal(d);
        double fValue = b.setScale(scale, BigDecimal.ROUND_HALF_UP).doubleValue();
        // The four-place pattern serves every key not matched in the switch; the branches below
        // narrow it to the chosen scale.
        DecimalFormat df = new DecimalFormat("#0.0000");
        if(scale==2)
            df = new DecimalFormat("#0.00");
        else if(scale==1)
            df = new DecimalFormat("#0.0");
        else if(scale==0)
            df = new DecimalFormat("#");
        return df.format(fValue);
    }
}
