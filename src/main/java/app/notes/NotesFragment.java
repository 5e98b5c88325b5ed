/*
 * Shows the user's notes in a RecyclerView laid out as a staggered grid of one or two columns,
 * with an empty-state layout, a search bar, pull-to-refresh and multi-selection for deletion.
 * onCreateView loads notes through NotesRepository, stores the views, adapter and list in static
 * fields, and wires the listeners. The static methods closeSearch, reloadNotes and updateEmptyView
 * then act on those fields from any caller, so they only work once a view has been created.
 * toggleSelection starts an action mode whose ActionModeCallback asks for confirmation before
 * deleting, and ending the mode clears the adapter's selection.
 */
package app.notes;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.caldania.agendaplanner.R;
import com.caldania.agendaplanner.notes.models.Notes;
import com.caldania.agendaplanner.reminders.activities.DismissClickListener;
import com.caldania.agendaplanner.utils.CustomAlertDialog;
import com.caldania.agendaplanner.utils.SharedPreferenceUtils;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.analytics.FirebaseAnalytics;

import app.calendar.ui.SettingsClickListener;
import app.common.IndexedClickListener;
import app.notes.adapter.DeleteNotesClickListener;
import app.notes.adapter.NotesAdapter;
import storage.NotesRepository;
import app.notes.listeners.NotesDataListener;

import java.util.ArrayList;

public class NotesFragment extends Fragment implements NotesDataListener {
    /**
     * These fields are static, so each onCreateView overwrites the views of any earlier instance,
     * and the static helpers act on the most recently created view.
     */
    public static EditText searchEditText;
    public static ActionMode actionMode;
    public static Context context;
    public static NotesAdapter adapter;
    public static ArrayList<Notes> notesList;
    public static RelativeLayout topLayout;
    public static TextView titleTextView;
    public static RelativeLayout noNotesLayout;
    public static ImageView searchImageView;
    public static RecyclerView notesRecyclerView;
    public static SwipeRefreshLayout swipeRefreshLayout;
    public static ImageView gridListImageView;
    public static RelativeLayout searchLayout;
    public ImageView backTempImageView;
    public ImageView backImageView;
    public FirebaseAnalytics analytics;
    /**
     * True when the stored VIEW_MODE selected the single-column layout, false for two columns; set
     * in onCreateView.
     */
    public boolean isListView = false;
    public FloatingActionButton addNoteButton;
    public ImageView cancelImageView;
    public ProgressBar progressBar;
    /**
     * One callback reused for every action mode that toggleSelection starts.
     */
    public ActionModeCallback actionModeCallback;

    @Override
    @SuppressLint({"MissingPermission"})
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View inflate = layoutInflater.inflate(R.layout.fragment_notes, viewGroup, false);
        this.actionModeCallback = new ActionModeCallback();
        // Read later by onResume and NotesReloadListener; the fragment lifecycle runs onCreateView
        // before onResume, so the field is set by then.
        this.analytics = FirebaseAnalytics.getInstance(requireActivity());
        // Set on every call, so it is the hosting activity that is alive now. closeSearch casts
        // this context to Activity.
        context = viewGroup.getContext();
        this.backImageView = (ImageView) inflate.findViewById(R.id.mImgBack);
        topLayout = (RelativeLayout) inflate.findViewById(R.id.mRlTop);
        this.addNoteButton = (FloatingActionButton) inflate.findViewById(R.id.mFBAddNewNote);
        notesRecyclerView = (RecyclerView) inflate.findViewById(R.id.notes_rec_view);
        swipeRefreshLayout = (SwipeRefreshLayout) inflate.findViewById(R.id.Fragment_3_swipe_layout);
        noNotesLayout = (RelativeLayout) inflate.findViewById(R.id.No_Notes_View_Rel_Layout);
        titleTextView = (TextView) inflate.findViewById(R.id.mTvReminderTitle);
        this.backTempImageView = (ImageView) inflate.findViewById(R.id.mImgBackTemp);
        searchImageView = (ImageView) inflate.findViewById(R.id.mImgSearch);
        gridListImageView = (ImageView) inflate.findViewById(R.id.mImgGridList);
        this.cancelImageView = (ImageView) inflate.findViewById(R.id.mImgCancel);
        searchLayout = (RelativeLayout) inflate.findViewById(R.id.mRlSearch);
        searchEditText = (EditText) inflate.findViewById(R.id.mEtTitle);
        this.progressBar = (ProgressBar) inflate.findViewById(R.id.mProgress);
        this.backImageView.setOnClickListener(new BackClickListener());
        gridListImageView.setOnClickListener(new IndexedClickListener(2, this));
        searchImageView.setOnClickListener(new SearchCloseListener());
        this.backTempImageView.setOnClickListener(new ActionClickListener());
        this.cancelImageView.setOnClickListener(new ClearTextListener());
        searchEditText.addTextChangedListener(new NoteSearchWatcher(this));
        this.addNoteButton.setOnClickListener(new SettingsClickListener(2, this));
        // Called before the getNotes reads below and before updateEmptyView, which both depend on
        // the repository's contents.
        NotesRepository.loadNotes(context);
        // A stored VIEW_MODE of 0 selects a two-column staggered grid and offers the list icon as
        // the switch; any other value selects one column and offers the grid icon.
        if (SharedPreferenceUtils.getInstance(context).getInt("VIEW_MODE") == 0) {
            gridListImageView.setImageDrawable(getResources().getDrawable(R.drawable.ic_list));
            notesRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
            // Keeps one multi-touch gesture from being dispatched to several note views at once.
            notesRecyclerView.setMotionEventSplittingEnabled(false);
            this.isListView = false;
        } else {
            gridListImageView.setImageDrawable(getResources().getDrawable(R.drawable.ic_grid));
            notesRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL));
            notesRecyclerView.setMotionEventSplittingEnabled(false);
            this.isListView = true;
        }
        notesRecyclerView.setLayoutDirection(0);
        // notesList and adapter.notes end up as the same list reference, so a change made through
        // either one is visible through the other.
        notesList = NotesRepository.getNotes();
        adapter = new NotesAdapter(context);
        NotesAdapter notesAdapter = adapter;
        notesAdapter.notes = notesList;
        notesAdapter.notifyDataSetChanged();
        NotesAdapter notesAdapter2 = adapter;
        notesAdapter2.notifyDataSetChanged();
        notesRecyclerView.setAdapter(notesAdapter2);
        notesAdapter2.listener = this;
        swipeRefreshLayout.setOnRefreshListener(new NotesReloadListener(this));
        // Runs last because it reads both the loaded repository and the view fields assigned
        // above.
        updateEmptyView();
        return inflate;
    }

    @Override
    public final void onResume() {
        super.onResume();
        Bundle c2 = new Bundle();
        c2.putString("PageView", "Notes Data");
        this.analytics.logEvent("Details", c2);
    }

    /**
     * Drives the contextual bar during multi-selection: it inflates the menu, treats any item
     * click as a delete request, and resets the selection when the mode ends.
     */
    public final class ActionModeCallback implements ActionMode.Callback {
        @Override
        public final boolean onPrepareActionMode(ActionMode actionMode, Menu menu) {
            return false;
        }

        ActionModeCallback() {
        }

        @Override
        public final boolean onCreateActionMode(ActionMode actionMode, Menu menu) {
            actionMode.getMenuInflater().inflate(R.menu.category_list_menu, menu);
            return true;
        }

        @Override
        public final boolean onActionItemClicked(ActionMode actionMode, MenuItem menuItem) {
            NotesAdapter notesAdapter = NotesFragment.adapter;
            // The selected positions are copied out here because actionMode.finish() below runs
            // onDestroyActionMode, which clears selectedItems before the user can answer the
            // dialog; DeleteNotesClickListener works on this fixed copy.
            ArrayList arrayList = new ArrayList(notesAdapter.selectedItems.size());
            for (int i = 0; i < notesAdapter.selectedItems.size(); i++) {
                arrayList.add(Integer.valueOf(notesAdapter.selectedItems.keyAt(i)));
            }
            CustomAlertDialog customAlertDialog = new CustomAlertDialog(notesAdapter.context);
            customAlertDialog.setCancelable(true);
            customAlertDialog.title = notesAdapter.context.getResources().getString(R.string.alert);
            customAlertDialog.iconResId = 17301543;
            // More than one selected note uses the plural string; for example, 3 selected gives
            // delete_sure, then " 3 ", then notes_ and "?", while exactly one uses note_.
            if (notesAdapter.selectedItems.size() > 1) {
                customAlertDialog.message = notesAdapter.context.getResources().getString(R.string.delete_sure) + " " + notesAdapter.selectedItems.size() + " " + notesAdapter.context.getResources().getString(R.string.notes_) + "?";
            } else {
                customAlertDialog.message = notesAdapter.context.getResources().getString(R.string.delete_sure) + " " + notesAdapter.selectedItems.size() + " " + notesAdapter.context.getResources().getString(R.string.note_) + "?";
            }
            customAlertDialog.setPositiveButton(notesAdapter.context.getResources().getString(R.string.delete), new DeleteNotesClickListener(notesAdapter, arrayList, customAlertDialog));
            customAlertDialog.setNegativeButton(notesAdapter.context.getResources().getString(R.string.cancel), new DismissClickListener(customAlertDialog));
            // Showing the dialog can throw BadTokenException when the window token is no longer
            // valid; the catch then deletes the selection without asking.
            try {
                if (!customAlertDialog.isShowing()) {
                    customAlertDialog.show();
                } else {
                    customAlertDialog.dismiss();
                }
            } catch (WindowManager.BadTokenException unused) {
                // The dialog cannot be shown, so delete the selected notes directly.
                for (int size = arrayList.size() - 1; size >= 0; size--) {
                    // Each removal is wrapped on its own, so a failing position is printed and
                    // skipped while the remaining ones are still removed.
                    try {
                        // A note with an engaged alarm has that alarm cancelled before removal,
                        // passing the note's current index in the adapter list.
                        if (notesAdapter.notes.get((Integer) arrayList.get(size)).EngagedAlarm) {
                            NotesRepository.cancelAlarm(notesAdapter.appContext, notesAdapter.notes.indexOf(notesAdapter.notes.get((Integer) arrayList.get(size))));
                        }
                        Notes notes = notesAdapter.notes.get((Integer) arrayList.get(size));
                        notesAdapter.notes.remove(notesAdapter.notes.get(((Integer) arrayList.get(size)).intValue()));
                        NotesFragment.notesList.remove(notes);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                notesAdapter.selectedPosition = -1;
                notesAdapter.notifyDataSetChanged();
                // Persists notesList after the removals so that the stored notes match what is
                // shown.
                NotesRepository.save(notesAdapter.appContext, NotesFragment.notesList);
                NotesFragment.topLayout.setVisibility(0);
            }
            // Runs on both paths; finishing the mode then triggers onDestroyActionMode.
            NotesFragment.adapter.notifyDataSetChanged();
            actionMode.finish();
            return true;
        }

        @Override
        public final void onDestroyActionMode(ActionMode actionMode) {
            NotesAdapter notesAdapter = NotesFragment.adapter;
            notesAdapter.selectedItems.clear();
            notesAdapter.notifyDataSetChanged();
            NotesFragment.actionMode = null;
            NotesFragment.topLayout.setVisibility(0);
        }
    }

    /**
     * Restores the header after a search. The text is cleared only if something was typed, and the
     * notes are reloaded 500 ms later through a Handler bound to the calling thread's Looper, so
     * this must be called from a thread that has one, normally the main thread. The final cast
     * requires the stored context to be an Activity.
     */
    public static void closeSearch() {
        searchLayout.setVisibility(8);
        titleTextView.setVisibility(0);
        searchImageView.setVisibility(0);
        gridListImageView.setVisibility(0);
        if (!TextUtils.isEmpty(searchEditText.getText().toString())) {
            searchEditText.setText("");
            new Handler().postDelayed(new Runnable() {
                @Override
                public final void run() {
                    reloadNotes();
                }
            }, 500);
        }
        ((InputMethodManager) ((Activity) context).getSystemService("input_method")).hideSoftInputFromWindow(searchEditText.getWindowToken(), 0);
    }

    /**
     * Fetches the repository's current list again and points both notesList and the adapter at it
     * before redrawing; it does not call loadNotes.
     */
    public static void reloadNotes() {
        ArrayList<Notes> c2 = NotesRepository.getNotes();
        notesList = c2;
        NotesAdapter notesAdapter = adapter;
        notesAdapter.notes = c2;
        notesAdapter.notifyDataSetChanged();
        adapter.notifyDataSetChanged();
    }

    /**
     * Checks the repository rather than notesList, treating null and an empty list alike, and
     * switches visibility between the no-notes layout and the list.
     */
    public static void updateEmptyView() {
        if (NotesRepository.getNotes() == null || NotesRepository.getNotes().size() == 0) {
            noNotesLayout.setVisibility(0);
            notesRecyclerView.setVisibility(4);
            return;
        }
        noNotesLayout.setVisibility(4);
        notesRecyclerView.setVisibility(0);
    }

    /**
     * Starts the action mode on the first selection, then flips the tapped position in
     * selectedItems. For example, with nothing selected, tapping position 3 starts the mode,
     * stores 3 and sets the title to "1 Selected". Tapping 3 again removes it, the count drops to
     * 0, and the mode is finished, which clears the selection and resets actionMode through
     * onDestroyActionMode.
     */
    public final void toggleSelection(int position) {
        if (actionMode == null) {
            actionMode = getActivity().startActionMode(actionModeCallback);
        }
        NotesAdapter notesAdapter = adapter;
        notesAdapter.selectedPosition = position;
        if (notesAdapter.selectedItems.get(position, false)) {
            notesAdapter.selectedItems.delete(position);
        } else {
            notesAdapter.selectedItems.put(position, true);
        }
        notesAdapter.notifyItemChanged(position);
        int size = adapter.selectedItems.size();
        // A count of zero ends the selection; otherwise the title shows the count, and invalidate
        // asks the callback to prepare the menu again.
        if (size == 0) {
            topLayout.setVisibility(0);
            actionMode.finish();
            return;
        }
        actionMode.setTitle(String.valueOf(size) + " Selected");
        actionMode.invalidate();
        topLayout.setVisibility(8);
    }
}
