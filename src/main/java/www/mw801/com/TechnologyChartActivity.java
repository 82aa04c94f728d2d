/*
 * Shows the technology chart layout; onCreate inflates it and then calls initView, initData,
 * initListener and initOther in that order, each of which has an empty body.
 */
package www.mw801.com;

import android.os.Bundle;

import com.melvetix.base.BaseSimpleActivity;

/**
 * 技术图
 */

public class TechnologyChartActivity extends BaseSimpleActivity
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_technology_chart_layout);
        initView();
        initData();
        initListener();
        initOther();
    }

    private void initData()
    {

    }


    private void initView()
    {

    }

    private void initListener()
    {

    }

    private void initOther()
    {

    }
}
