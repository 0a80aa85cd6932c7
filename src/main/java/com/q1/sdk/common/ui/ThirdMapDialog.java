/*
 * Asks MapRepository for the map apps it finds through the activity, lists their names in a bottom
 * sheet and, on a tap, starts the chosen app from its launch intent. The names array and the map
 * list share indexes, so the tapped position leads straight back to its MapInfo. Everything is
 * built in initView; there is no presenter and no data step.
 */
package com.q1.sdk.common.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.sdk.common.constants.Q1Object;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.entity.MapInfo;
import com.q1.sdk.common.repository.MapRepository;
import com.q1.sdk.common.ui.base.BasePopupBottomDialog;
import com.q1.sdk.common.ui.base.BasePresenter;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.core.R;

import java.util.List;

/**
 * The map apps installed on the device (CommonUIWindow.ThirdMapDialog, from a web page's
 * navigation event); a tap opens that app.
 */
public class ThirdMapDialog extends BasePopupBottomDialog {

    private final Activity mActivity;

    public ThirdMapDialog(Activity activity) {
        super(activity);
        mActivity = activity;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.dialog_map;
    }

    @Override
    public String getPageId() {
        return null;
    }

    @Override
    public Q1Tag getTag() {
        return Q1Object.Q1JsWebObject.getTag();
    }

    @Override
    public BasePresenter initInject() {
        return null;
    }

    @Override
    public void initView() {
        // The list is read once, when the view is built. With an empty list the sheet shows no
        // entries and only cancel does anything.
        final List<MapInfo> maps = CacheFactory.obtainRepository(MapRepository.class).getMapList(mActivity);
        // names[i] mirrors maps.get(i), which is why onItemClick can use position as an index into
        // maps.
        String[] names = new String[maps.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = maps.get(i).getName();
        }
        ListView listView = findViewById(R.id.list_map);
        listView.setAdapter(new ArrayAdapter<>(getContext(), R.layout.item_map, R.id.tv_item_map_name, names));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The sheet is dismissed before the launch is tried, so if the launch fails only a
                // log warning remains.
                dismiss();
                MapInfo mapInfo = maps.get(position);
                // getLaunchIntentForPackage returns null when the package has no launcher activity
                // or is no longer installed; then the tap only logs.
                Intent intent = mActivity.getPackageManager().getLaunchIntentForPackage(mapInfo.getPackageName());
                if (intent == null) {
                    Q1LogUtils.w(getTag(), "cannot open map " + mapInfo);
                    return;
                }
                mActivity.startActivity(intent);
            }
        });
        findViewById(R.id.tv_map_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    public void initData() {
    }
}
