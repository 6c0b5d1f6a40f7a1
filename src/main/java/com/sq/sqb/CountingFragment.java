/*
 * Shows a grid of IndexGoods handed in through the "list" argument and opens
 * DetailsCommdoityActivity for a tapped item. UpDateView later replaces the grid's contents with
 * one list taken from a map, and pushes it to the adapter if the view exists.
 */
package com.sq.sqb;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.sq.sqb.adapter.HomeGridViewNewAdapter;
import com.sq.sqb.model.IndexGoods;

import java.util.ArrayList;
import java.util.Map;

public class CountingFragment extends BaseFragment {
    private HomeGridViewNewAdapter newadapter;
    private GridView zhuti_gridView;
    private ArrayList<IndexGoods> ZhutiGoods = new ArrayList<IndexGoods>();
	private View mView;

    /**
     * num is not used and no arguments are set here, so the caller must set a Bundle with a
     * serializable "list" before the view is created.
     */
    static CountingFragment newInstance(int num) {
    	CountingFragment f = new CountingFragment();
        return f;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
     }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.zhuti_huodong_fram, container, false);
        // Recreating the view reloads from the arguments, replacing anything UpDateView put in.
        ZhutiGoods.clear();
		ZhutiGoods.addAll((ArrayList<IndexGoods>) getArguments().getSerializable("list"));
	    initView();
        return mView;
    }
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }
    private void initView(){
    	if(mView!=null){
		zhuti_gridView = (GridView)mView.findViewById(R.id.zhuti_gridView);
		newadapter = new HomeGridViewNewAdapter(getActivity(), ZhutiGoods);
		zhuti_gridView.setAdapter(newadapter);
		// GridView takes these spacings in pixels.
		zhuti_gridView.setVerticalSpacing(10);
		zhuti_gridView.setHorizontalSpacing(20);
		zhuti_gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent Detailsintent = new Intent();
				// The tapped item is looked up by its position in ZhutiGoods; sqb_mark is passed
				// empty.
				Detailsintent.putExtra("good_id", ZhutiGoods.get(position).getGoods_id());
				Detailsintent.putExtra("titles", ZhutiGoods.get(position)
						.getGoods_name());
				Detailsintent.putExtra("sqb_mark","");
				Detailsintent.setClass(getActivity(),
						DetailsCommdoityActivity.class);
				getActivity().startActivity(Detailsintent);
			}
		});
    	}
    }
    
    public void UpDateView(String text,Map<String, ArrayList<IndexGoods>> ZhuTiHuoDongMap) {
		ZhutiGoods.clear();
		// text must be a key of the map, because a missing key gives null and addAll throws
		// NullPointerException. Before onCreateView runs, newadapter is null, so only the list
		// changes, and onCreateView then overwrites it from the arguments.
		ZhutiGoods.addAll(ZhuTiHuoDongMap.get(text));
		  if (newadapter != null) {  
	             newadapter.UpdateView(ZhutiGoods);
	        } else {
	        	Log.i("SQBDebug", "view == null");
	        }  
	}

}
