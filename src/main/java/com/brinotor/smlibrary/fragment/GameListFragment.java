/*
 * Fills the game list screen. onViewCreated hides every section, sets the fixed titles and the
 * motion center clicks, then starts four independent requests. Each reply shows its section only
 * if the view still exists and its list is non-empty, then fills a RecyclerView through showBanner
 * (paged, self-scrolling cards with dots) or showList (a vertical list). The binding field is the
 * shared state: it is set in onCreateView and cleared in onDestroyView, and every reply checks it
 * because a reply can arrive after the view is gone. Errors are ignored, leaving the section
 * hidden.
 */
package com.brinotor.smlibrary.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.brinotor.smlibrary.R;
import com.brinotor.smlibrary.adapter.Game3DNewAdapter;
import com.brinotor.smlibrary.adapter.HotListNewAdapter;
import com.brinotor.smlibrary.browser.lib.utils.PostDataUtils;
import com.brinotor.smlibrary.browser.lib.utils.SmIntentUtils;
import com.brinotor.smlibrary.databinding.FragmentSmSdkGameListBinding;
import com.brinotor.smlibrary.entity.SMGameInfo;
import com.brinotor.smlibrary.entity.SMGameListBannerParent;
import com.brinotor.smlibrary.entity.SMGameListParent;
import com.brinotor.smlibrary.listener.IGameListBannerCallback;
import com.brinotor.smlibrary.listener.IGameListCallback;
import com.brinotor.smlibrary.listener.IGameListForTypeCallback;
import com.brinotor.smlibrary.utils.HttpClientUtils;
import com.brinotor.smlibrary.utils.SMGameClient;
import com.brinotor.smlibrary.widget.circleIndicator.SMCircleIndicator;
import com.brinotor.smlibrary.widget.looper.SmAutoRecyclerView;

import java.util.List;

/**
 * The game list: the banner games, the hot games, the first three game groups (3D, leisure,
 * dance) and the H5 games of the motion center. Each part stays hidden until its list arrives.
 * A click hands the game to the host's list click listener (or opens it without one).
 */
public class GameListFragment extends Fragment {
    /**
     * Non-null only between onCreateView and onDestroyView. A null value tells late callbacks to
     * do nothing.
     */
    private FragmentSmSdkGameListBinding binding;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentSmSdkGameListBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FragmentSmSdkGameListBinding b = binding;
        // A section becomes visible only when its data arrives, so a failed or empty request
        // leaves it hidden. Nothing in this class shows tvHotMore, ivHotMore, rvHotSubTitle,
        // rvHotBottomList or rvIconList again.
        for (View v : new View[]{b.smFlTopBanner, b.adContent, b.llHotContainer, b.ll3dContainer, b.ll3DMore,
                b.llLeisureContainer, b.tvLeisureMore, b.ivLeisureMore, b.rlDanceTitle, b.rvGameList,
                b.llH5Game, b.tvHotMore, b.ivHotMore, b.rvHotSubTitle, b.rvHotBottomList, b.rvIconList}) {
            v.setVisibility(View.GONE);
        }
        // Texts come from the client's language context rather than the fragment's own resources,
        // so they follow the language set on SMGameClient.
        b.tvHotTitle.setText(text(R.string.sm_hot_game));
        b.tvH5GameMore.setText(text(R.string.sm_motion_center));
        View.OnClickListener motionCenter = v -> SmIntentUtils.jumpMotionCenter(requireActivity(), null, true);
        b.tvH5GameMore.setOnClickListener(motionCenter);
        b.ivH5GameMore.setOnClickListener(motionCenter);
        // The four requests touch separate views, so their replies can arrive in any order.
        loadBanner();
        loadHotGames();
        loadTypeGames();
        loadWebGames();
    }

    @Override
    public void onDestroyView() {
        // Stops both self-scrolling rows before the binding is dropped. This runs even when a row
        // was never filled.
        binding.smBannerNew.stop();
        binding.rv3dList.stop();
        // Cleared after stopping, so callbacks arriving later see null and return.
        binding = null;
        super.onDestroyView();
    }

    private String text(int resId) {
        return SMGameClient.getInstance().getLanguageContext().getString(resId);
    }

    private void loadBanner() {
        SMGameClient.getInstance().getGameBannerList(new IGameListBannerCallback() {
            @Override
            public void onSuccessFul(List<SMGameListBannerParent> datas) {
                // Only the first banner group is used. For example, if the first group is empty
                // and the second has games, the banner stays hidden.
                if (binding != null && datas != null && !datas.isEmpty() && hasGames(datas.get(0).getGameList())) {
                    binding.smFlTopBanner.setVisibility(View.VISIBLE);
                    showBanner(binding.smBannerNew, binding.smCircleIndicator, datas.get(0).getGameList());
                }
            }

            @Override
            public void onError(String message) {
            }
        });
    }

    private void loadHotGames() {
        SMGameClient.getInstance().getGameList(new IGameListCallback() {
            @Override
            public void onSuccessFul(List<SMGameInfo> datas) {
                if (binding != null && hasGames(datas)) {
                    binding.llHotContainer.setVisibility(View.VISIBLE);
                    // The hot list passes type 1 to the adapter; every other list passes 0.
                    showList(binding.rvHotList, datas, 1, false);
                }
            }

            @Override
            public void onError(String message) {
            }
        });
    }

    private void loadTypeGames() {
        SMGameClient.getInstance().getTypeGameList(new IGameListForTypeCallback() {
            @Override
            public void onSuccessFul(List<SMGameListParent> datas) {
                // A null list is treated like an error and leaves all three sections hidden.
                if (binding == null || datas == null) {
                    return;
                }
                // Groups are placed by position: index 0 goes to the 3D row, 1 to leisure, and 2
                // to dance. With only two groups, the dance section stays hidden, and any group
                // past the third is ignored.
                if (datas.size() > 0 && hasGames(datas.get(0).getGameList())) {
                    binding.ll3dContainer.setVisibility(View.VISIBLE);
                    binding.tv3dTitle.setText(datas.get(0).getTagName());
                    showBanner(binding.rv3dList, binding.sm3dCircleIndicator, datas.get(0).getGameList());
                }
                if (datas.size() > 1 && hasGames(datas.get(1).getGameList())) {
                    binding.llLeisureContainer.setVisibility(View.VISIBLE);
                    binding.tvLeisureName.setText(datas.get(1).getTagName());
                    showList(binding.rvLeisureList, datas.get(1).getGameList(), 0, false);
                }
                if (datas.size() > 2 && hasGames(datas.get(2).getGameList())) {
                    binding.rlDanceTitle.setVisibility(View.VISIBLE);
                    binding.rvGameList.setVisibility(View.VISIBLE);
                    binding.tvDanceName.setText(datas.get(2).getTagName());
                    // The dance "more" controls are hidden explicitly, since they are not in the
                    // initial hide list.
                    binding.tvDanceMore.setVisibility(View.GONE);
                    binding.ivDanceMore.setVisibility(View.GONE);
                    showList(binding.rvGameList, datas.get(2).getGameList(), 0, false);
                }
            }

            @Override
            public void onError(String message) {
            }
        });
    }

    private void loadWebGames() {
        PostDataUtils.getWebGameList(new HttpClientUtils.OnRequestCallBackBean<SMGameListParent>() {
            @Override
            public void onSuccess(SMGameListParent bean) {
                if (binding != null && hasGames(bean.getGameList())) {
                    binding.llH5Game.setVisibility(View.VISIBLE);
                    binding.tvH5GameName.setText(bean.getTagName());
                    // open is true here, so a click on an H5 game starts it directly and skips the
                    // host's list click listener.
                    showList(binding.rvH5gameList, bean.getGameList(), 0, true);
                }
            }

            @Override
            public void onError(String errorMsg) {
            }
        });
    }

    /**
     * Counts a null list the same as an empty one.
     */
    private static boolean hasGames(List<SMGameInfo> games) {
        return games != null && !games.isEmpty();
    }

    /**
     * A horizontal, paged and self-scrolling row of banner cards with its dots.
     */
    private void showBanner(SmAutoRecyclerView list, SMCircleIndicator indicator, List<SMGameInfo> games) {
        list.setLayoutManager(new LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false));
        // A SnapHelper throws IllegalStateException if the list already has a fling listener. The
        // check lets the same list be filled a second time without attaching twice.
        if (list.getOnFlingListener() == null) {
            new PagerSnapHelper().attachToRecyclerView(list);
        }
        list.setAdapter(new Game3DNewAdapter(requireContext(), games, this::onGameClick));
        indicator.setCount(games.size());
        indicator.setSelectedPosition(0);
        // The dot moves only once scrolling settles, and only for a non-negative position. Each
        // call adds one more listener to the same list.
        list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                int position = list.getCurrentPosition();
                if (newState == RecyclerView.SCROLL_STATE_IDLE && position >= 0) {
                    indicator.setSelectedPosition(position);
                }
            }
        });
        // Auto-scrolling starts here and is stopped in onDestroyView.
        list.start();
    }

    /**
     * A vertical list of games; open says whether a click opens the game itself (the H5 games).
     */
    private void showList(RecyclerView list, List<SMGameInfo> games, int type, boolean open) {
        // type is passed through to HotListNewAdapter unchanged; its meaning lies in the adapter.
        list.setLayoutManager(new LinearLayoutManager(requireContext()));
        list.setAdapter(new HotListNewAdapter(requireContext(), games,
                open ? this::openGame : this::onGameClick, type));
    }

    /**
     * Returns early when the fragment is detached. A listener set on SMGameClient takes priority
     * over starting the game directly.
     */
    private void onGameClick(SMGameInfo game) {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        SMGameClient.OnGameListItemClickListener listener = SMGameClient.getInstance().getGameListItemClickListener();
        if (listener != null) {
            listener.gameItemClick(activity, game);
        } else {
            SMGameClient.getInstance().startGame(game, activity);
        }
    }

    /**
     * Always starts the game itself, even when a host listener is set, unless the fragment has no
     * activity.
     */
    private void openGame(SMGameInfo game) {
        if (getActivity() != null) {
            SMGameClient.getInstance().startGame(game, getActivity());
        }
    }
}
