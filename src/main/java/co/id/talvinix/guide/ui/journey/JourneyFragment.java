/*
 * Shows the journey menu and opens a different screen for each of its five tiles. onCreateView
 * inflates the layout and has ButterKnife wire each tile's click to the matching handler below,
 * through JourneyFragment_ViewBinding. The hajj and umrah tiles both open GuidanceActivity and
 * differ only in the "type" extra they send, "haji" or "umrah". The other three tiles open their
 * activity with no extras.
 */
package co.id.talvinix.guide.ui.journey;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.ButterKnife;
import butterknife.OnClick;

import co.id.talvinix.guide.R;
import co.id.talvinix.guide.ui.base.BaseFragment;
import co.id.talvinix.guide.ui.journey.guidance.GuidanceActivity;
import co.id.talvinix.guide.ui.journey.preparation.PreparationActivity;
import co.id.talvinix.guide.ui.journey.prohibition.ProhibitionActivity;
import co.id.talvinix.guide.ui.journey.ziarah.ZiarahListAct;

public class JourneyFragment extends BaseFragment {

    @Override
    public void onCreate( @Nullable Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
    }

    @Nullable
    @Override
    public View onCreateView( @NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState ) {
        // Passing container with attachToRoot false lets the layout's params resolve against the
        // parent, while the fragment manager adds the returned view itself.
        View rootView = inflater.inflate( R.layout.frag_journey, container, false );
        // Binding must run before the view is returned, or none of the tiles would respond to
        // clicks.
        ButterKnife.bind( this, rootView );
        return rootView;
    }

    @Override
    public void onViewCreated( @NonNull View view, @Nullable Bundle savedInstanceState ) {
        super.onViewCreated( view, savedInstanceState );
    }

    @OnClick(R.id.fl_hajj_guidance)
    void fl_hajj_guidance_c(){
        Intent iHaji = new Intent( getActivity(), GuidanceActivity.class );
        // GuidanceActivity is opened by both guidance tiles, so this extra is the only thing that
        // tells it which guide to show.
        iHaji.putExtra( "type", "haji" );
        startActivity( iHaji );
    }

    @OnClick(R.id.fl_umroh_guidance)
    void fl_umroh_guidance(){
        Intent iUmrah = new Intent( getActivity(), GuidanceActivity.class );
        iUmrah.putExtra( "type", "umrah" );
        startActivity( iUmrah );
    }

    @OnClick(R.id.fl_preparation)
    void fl_preparation(){
        // The remaining tiles send no extras, so each target activity gets just the launching
        // activity as context.
        startActivity( new Intent( getActivity(), PreparationActivity.class ) );
    }

    @OnClick(R.id.fl_ziarah)
    void fl_ziarah(){
        startActivity( new Intent( getActivity(), ZiarahListAct.class ) );
    }

    @OnClick(R.id.fl_prohibition)
    void fl_prohibition(){
        startActivity( new Intent( getActivity(), ProhibitionActivity.class ) );
    }

}
