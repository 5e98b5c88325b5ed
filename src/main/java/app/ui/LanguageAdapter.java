package app.ui;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.caldania.agendaplanner.R;
import com.caldania.agendaplanner.calendar.model.LanguageModel;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;

import app.calendar.ui.LanguageSelectListener;
import app.callbacks.LanguageListener;

import keys.AppSignature;

import engine.CacheStrategy;

import options.ImageOptions;

import signature.SignatureCache;
import signature.UiModeSignature;
import signature.VersionSignature;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class LanguageAdapter extends RecyclerView.Adapter {
    /**
     * Static, so it outlives the adapter and is shared by every instance. -1 means nothing is
     * selected; the default 0 selects the first row.
     */
    public static int selectedPosition = 0;
    public Context context;
    public LanguageListener listener;
    public List<LanguageModel> languages;
    public int layoutRes;

    public LanguageAdapter(Context context,
                           ArrayList<LanguageModel> languageModels,
                           LanguageSelectListener languageSelectListener) {

        this.context = context;
        languages = languageModels;
        listener = languageSelectListener;
        layoutRes = R.layout.item_language;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new LanguageViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(layoutRes, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int i) {
        LanguageViewHolder languageViewHolder = (LanguageViewHolder) viewHolder;
        LanguageModel languageModel = languages.get(i);
        // With no selection every row shows unchecked.
        if (selectedPosition == -1) {
            languageViewHolder.selectionView.setImageDrawable(languageViewHolder.adapter.context.getResources().getDrawable(R.drawable.ic_unchecked_radio));
        } else if (selectedPosition == languageViewHolder.getAdapterPosition()) {
            languageViewHolder.selectionView.setImageDrawable(languageViewHolder.adapter.context.getResources().getDrawable(R.drawable.ic_checked_radio));
        } else {
            languageViewHolder.selectionView.setImageDrawable(languageViewHolder.adapter.context.getResources().getDrawable(R.drawable.ic_unchecked_radio));
        }

        RequestManager glide = Glide.c(languageViewHolder.adapter.context).b(languageViewHolder.adapter.context);
        Integer valueOf = languageModel.getmLanguageFlag();
        RequestBuilder builder = new RequestBuilder<>(glide.a, glide, Drawable.class, glide.b);
        RequestBuilder requestBuilder = builder.v(valueOf);

        // Signature from the app version code (or a random id) combined with the night-mode bits of uiMode
        Context context_glide = builder.A;
        ConcurrentHashMap concurrentHashMap = SignatureCache.cache;
        String packageName = context_glide.getPackageName();
        // Signatures are cached per package name, so the package lookup is skipped on later binds.
        AppSignature key = (AppSignature) SignatureCache.cache.get(packageName);
        if (key == null) {
            PackageInfo packageInfo = null;
            try {
                PackageManager packageManager = context_glide.getPackageManager();
                packageInfo = packageManager.getPackageInfo(context_glide.getPackageName(), 0);
            } catch (PackageManager.NameNotFoundException e) {
                Log.e("AppVersionSignature", android.support.v4.media.c_2.f("Cannot resolve info for").append(context_glide.getPackageName()).toString(), e);
            }
            // Without package info the key falls back to a random id. Because it is cached below,
            // all binds in this process still share it.
            VersionSignature versionSignature = new VersionSignature(packageInfo != null ? String.valueOf(packageInfo.versionCode) : UUID.randomUUID().toString());
            // putIfAbsent keeps whichever signature was stored first. A null result means ours was
            // stored.
            key = (AppSignature) SignatureCache.cache.putIfAbsent(packageName, versionSignature);
            if (key == null) {
                key = versionSignature;
            }
        }
        ((RequestBuilder) requestBuilder.q((ImageOptions) new ImageOptions().signature(new UiModeSignature(context_glide.getResources().getConfiguration().uiMode & 48, key)))
                .d(CacheStrategy.AUTOMATIC))
                .t(languageViewHolder.flagView);
        languageViewHolder.nameView.setText(languageModel.getmLanguageName());
        languageViewHolder.nameInTextView.setText(languageModel.getmLanguageNameInText());
        // The listener holds the holder, not the index, so it reads the current adapter position
        // when clicked.
        languageViewHolder.itemView.setOnClickListener(new LanguageItemClickListener(languageViewHolder));
    }

    @Override
    public int getItemCount() {
        return languages.size();
    }

    public final class LanguageViewHolder extends RecyclerView.ViewHolder {
        // enclosing adapter, used by the item click listener
        public final LanguageAdapter adapter = LanguageAdapter.this;
        public ImageView flagView;
        public TextView nameInTextView;
        public TextView nameView;
        public ImageView selectionView;

        public LanguageViewHolder(View view) {
            super(view);
            flagView = (ImageView) view.findViewById(R.id.mImgCountryFlag);
            nameView = (TextView) view.findViewById(R.id.mTvLanguageName);
            nameInTextView = (TextView) view.findViewById(R.id.mTvLanguageNameInText);
            selectionView = (ImageView) view.findViewById(R.id.mImgSelection);
        }
    }
}
