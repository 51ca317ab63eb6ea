/*
 * Shows one page of doa titles in a RecyclerView for a tag and classification. newInstance stores
 * both in fields and in the arguments Bundle, onCreate reads them back from the arguments, and
 * onCreateView builds a DoaListAdapter from them. changeClassification updates the fields and
 * arguments and passes the new pair to the adapter when one exists.
 */
package co.id.talvinix.guide.ui.journey.doa;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.id.talvinix.guide.R;
import co.id.talvinix.guide.ui.base.BaseFragment;

public class DoaListFragment extends BaseFragment {

    /**
     * Bundle keys shared by newInstance, onCreate and changeClassification.
     */
    private static final String ARG_DOA_TAG = "doa_tag";
    private static final String ARG_DOA_CLASSIFICATION = "doa_classification";

    private String doa_tag;
    private String doa_classification;

    @BindView(R.id.rv_doa_list) RecyclerView rv_doa_list;
    private DoaListAdapter adapter;

    public static DoaListFragment newInstance(String doa_tag, String doa_classification) {
        DoaListFragment mFragment = new DoaListFragment();
        // Also kept in the arguments Bundle, so instances recreated by the system carry these values.
        mFragment.doa_tag = doa_tag;
        mFragment.doa_classification = doa_classification;
        Bundle args = new Bundle();
        args.putString(ARG_DOA_TAG, doa_tag);
        args.putString(ARG_DOA_CLASSIFICATION, doa_classification);
        mFragment.setArguments(args);

        return mFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Taking the values from the arguments keeps a recreated fragment on its tag and
        // classification, and also on any pair set later by changeClassification.
        if (getArguments() != null) {
            doa_tag = getArguments().getString(ARG_DOA_TAG);
            doa_classification = getArguments().getString(ARG_DOA_CLASSIFICATION);
        }
    }

    /**
     * Can be called before the fragment has a view, as the pager adapter in DoaListActvity does
     * for all its pages.
     */
    public void changeClassification(String doa_tag, String doa_classification){
        this.doa_tag = doa_tag;
        this.doa_classification = doa_classification;
        // Writing into the arguments too means onCreate, if it runs later, reads the new pair
        // instead of the one from newInstance.
        if (getArguments() != null) {
            getArguments().putString(ARG_DOA_TAG, doa_tag);
            getArguments().putString(ARG_DOA_CLASSIFICATION, doa_classification);
        }
        // Without a view there is no adapter yet; initWidget then builds it from these fields.
        if (adapter != null) adapter.changeClassification(doa_tag, doa_classification);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_doa_list, container, false);
        // Binding comes first because initWidget uses rv_doa_list.
        ButterKnife.bind(this, view);
        initWidget();
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    private void initWidget(){

        // A new adapter is made for each new view, taking the latest pair from the fields, so
        // changes made while there was no view show up here.
        adapter = new DoaListAdapter(getContext(), this.doa_tag, this.doa_classification);

        rv_doa_list.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));

        rv_doa_list.setAdapter(adapter);

    }

}
