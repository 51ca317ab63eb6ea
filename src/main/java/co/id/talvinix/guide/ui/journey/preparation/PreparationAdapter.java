/*
 * Lists preparation items for one gender and lets the user tick each one off. The constructor
 * reads the app language from Paper storage, defaulting to "id", and loads the matching list from
 * RealmController once; the list is not reloaded afterwards. Each row strips list and paragraph
 * markup and renders the rest as HTML. The tick state is stored in Paper under a key built from
 * the item id, so it outlives the adapter.
 */
package co.id.talvinix.guide.ui.journey.preparation;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.id.talvinix.guide.R;
import co.id.talvinix.guide.data.local.RealmController;
import co.id.talvinix.guide.data.model.db.Preparation;

import io.paperdb.Paper;

import java.util.List;

public class PreparationAdapter extends RecyclerView.Adapter<PreparationAdapter.Holder> {
    private Context context;
    /**
     * Constants for the gender argument. The constructor compares against the literal 1, so any
     * value other than 1 gives the female list.
     */
    public static final int FEMALE = 0, MALE = 1;

    private List<Preparation> preparationList;

    public PreparationAdapter(Context context, int gender) {
        String language = Paper.book().read("key_app_language","id");
        this.preparationList = gender == 1 ? RealmController.getInstance().getMalePreparation(language) :
                RealmController.getInstance().getfemalePreparation(language);
        this.context = context;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // The parent supplies layout params, but the row is not attached because RecyclerView
        // attaches it itself.
        return new Holder(LayoutInflater.from(context).inflate(R.layout.list_preparation, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int i) {
        holder.bind(preparationList.get(i));
    }

    @Override
    public int getItemCount() {
        return preparationList.size();
    }

    class Holder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_title)
        TextView tv_title;
        @BindView(R.id.tv_content)
        TextView tv_content;
        @BindView(R.id.iv_checkbox)
        ImageView iv_checkbox;
        @BindView(R.id.v_separator)
        View v_separator;

        private boolean checked = false;

        public Holder(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }

        public void bind(Preparation preparation) {
            // Read again on every bind because holders are recycled; otherwise a reused row would
            // show the previous item's tick state.
            checked = Paper.book().read("preparation-" + preparation.getId(), false);
            // For example, "<ul>\r\n<li>Passport</li></ul>" becomes "<li>Passport</li>" here and
            // "<li>\tPassport</li>" after the tab insertion below.
            String content = preparation.getContent().replace("<ul>","").replace("</ul>","").replace("\r","").replace("\n","");
            content = content.replace("<p>","").replace("</p>","");
            content = content.replace("<li>","<li>" + "\t");
            // Rows whose content is a bulleted list hide the separator, and plain-text rows show
            // it.
            v_separator.setVisibility( content.contains("<li>") ? View.GONE : View.VISIBLE);
            tv_content.setText(Html.fromHtml(content));

            tv_title.setText(preparation.getTitle());
            iv_checkbox.setImageResource(checked ? R.drawable.ic_checkbox_on : R.drawable.ic_checkbox_off);
            // Each bind replaces the listener, so a click always toggles the item currently bound
            // to this row, captured as preparation.
            iv_checkbox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    checked = !checked;
                    iv_checkbox.setImageResource(checked ? R.drawable.ic_checkbox_on : R.drawable.ic_checkbox_off);
                    // Writing on every toggle keeps storage in step with the icon, so the next
                    // bind of this item reads back the same state.
                    Paper.book().write("preparation-" + preparation.getId(), checked);
                }
            });
        }
    }
}
