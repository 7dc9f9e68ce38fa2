package app.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.chat.ui.ChatListAdapter;
import app.review.MultiTaskListener;
import app.transport.runtime.SelectionCallback;

import com.cyvalia.queen.ai.R;
import com.cyvalia.queen.ai.model.Model;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Bottom sheet listing the models. handler (MultiTaskListener 7) holds the chat screen and the
 * model the sheet was opened with; a row tap is GenericClickListener 5.
 */
public final class ModelPickerSheet extends BottomSheetDialogFragment {
    public final int kind;
    public MultiTaskListener handler;

    public ModelPickerSheet(int kind) {
        this.kind = kind;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.sheet_model_picker, container, false);
        RecyclerView modelList = view.findViewById(R.id.modelList);
        ChatListAdapter adapter = new ChatListAdapter(requireContext(), new ArrayList<>(Arrays.asList(Model.values())));
        // The model in use is shown as chosen.
        adapter.selected = this.handler.secondary;
        adapter.listener = new SelectionCallback(this);
        modelList.setLayoutManager(new LinearLayoutManager(requireContext()));
        modelList.setAdapter(adapter);
        return view;
    }
}
