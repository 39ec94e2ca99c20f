/*
 * Supplies a single page to the saved designs screen. That page is a fragment holding a two-column
 * grid of design previews. The fragment lists the design files through
 * PosterActivity.getSavedDesigns, newest first, and the inner adapter decodes each file's stored
 * preview. A tap builds an intent for PosterActivity with the host activity's extras plus the file
 * path as "template". It then starts that intent from the host activity, so the result comes back
 * to the host with OPEN_UPDATE_ACTIVITY_TEMP.
 */
package com.eltelix.logomaker.gaminglogomaker.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eltelix.logomaker.gaminglogomaker.main.PosterActivity;
import com.eltelix.logomaker.gaminglogomaker.main.SavedTemplatesActivity;
import com.eltelix.logomaker.gaminglogomaker.utility.CustomSquareImageView;

import java.io.File;

/**
 * The one page of the saved designs screen: a grid of the designs' previews. A tap opens the
 * design in PosterActivity for a result, with the server lists the screen received.
 */
public class ViewPagerAdapter extends FragmentStatePagerAdapter {

    public ViewPagerAdapter(Context context, FragmentManager fragmentManager) {
        // With this behaviour, only the page on screen is resumed. Since there is one page, that
        // is always this one.
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    @Override
    public Fragment getItem(int position) {
        // A new fragment is built each time it is asked for. Its list of designs is read when its
        // view is created, not here.
        return new SavedDesignsFragment();
    }

    @Override
    public int getCount() {
        return 1;
    }

    public static class SavedDesignsFragment extends Fragment {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            Context context = requireContext();
            // Read once per view creation. getSavedDesigns returns an empty array rather than
            // null, so a missing folder gives an empty grid.
            File[] designs = PosterActivity.getSavedDesigns(context);
            RecyclerView designsRv = new RecyclerView(context);
            designsRv.setLayoutManager(new GridLayoutManager(context, 2));
            designsRv.setAdapter(new DesignsAdapter(designs));
            designsRv.addOnItemTouchListener(new RecyclerItemClickListener(context, (view, position) -> {
                Intent intent = new Intent(context, PosterActivity.class);
                // Copying the host's extras hands on the server name and length lists that
                // PosterActivity's pick needs. Without them, its background and logo buttons show
                // "Not connected".
                Bundle extras = requireActivity().getIntent().getExtras();
                if (extras != null) {
                    intent.putExtras(extras);
                }
                // A path other than "no" makes PosterActivity open in update mode and rebuild this
                // design.
                intent.putExtra("template", designs[position].getAbsolutePath());
                // The request is started on the activity, not on the fragment, so the host's
                // onActivityResult receives the request code as given.
                requireActivity().startActivityForResult(intent, SavedTemplatesActivity.OPEN_UPDATE_ACTIVITY_TEMP);
            }));
            return designsRv;
        }
    }

    private static class DesignsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final File[] designs;

        DesignsAdapter(File[] designs) {
            this.designs = designs;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            CustomSquareImageView preview = new CustomSquareImageView(parent.getContext());
            preview.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            preview.setPadding(8, 8, 8, 8);
            return new RecyclerView.ViewHolder(preview) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ((CustomSquareImageView) holder.itemView).setImageBitmap(PosterActivity.readPreview(designs[position]));
        }

        @Override
        public int getItemCount() {
            return designs.length;
        }
    }
}
