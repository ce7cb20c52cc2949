/*
 * Shows one couple card: without pair data it shows the bound user's avatar and an empty-state
 * panel linking to the rules page; with pair data it plays an SVGA card background chosen by
 * level, then loads the left and right avatars one after the other and places them into the
 * animation as dynamic images. The card container replaces the empty state only inside the
 * right-avatar callback, after both bitmaps are in the drawable. Under the card it shows either
 * joined description texts or a progress bar. Pending avatar loads are kept in leftTarget and
 * rightTarget so that a new bindData or a detach cancels them.
 */
package com.minolin.live.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.hjq.language.MultiLanguages;
import com.netease.nim.uikit.glide.GlideApp;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGADynamicEntity;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.minolin.core.Constants;
import com.minolin.core.auth.IAuthCore;
import com.minolin.core.cp.bean.CpInfo;
import com.minolin.core.cp.model.CpModel;
import com.minolin.core.user.bean.UserInfo;
import com.minolin.framework.coremanager.CoreManager;
import com.minolin.framework.util.config.BasicConfig;
import com.minolin.live.R;
import com.minolin.live.ui.web.CommonWebViewActivity;
import com.minolin.live.utils.FormatUtils;
import com.minolin.live.utils.ImageLoader;
import com.minolin.live.utils.UserNavigator;
import com.minolin.live.utils.SvgaUtils;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import kotlin.Unit;

import app.urls.WebUrls;

public class CpCardView extends FrameLayout {

	/**
	 * Kept for starting web and profile screens from the click listeners.
	 */
	private Context context;
	private View noDataView;
	private View cardContainer;
	private ImageView userHeadView;
	private SVGAImageView cardSvga;
	private TextView daysText;
	private TextView levelText;

	private View progressContainer;
	private ImageView progressImage;
	private TextView progressText;
	private TextView descText;
	/**
	 * Zero until bindData gets pair data; the card click does nothing while it is not positive.
	 */
	private long cpId;
	/**
	 * Uid of the user passed to bindData, sent as targetUid to the garden page.
	 */
	private long targetUid;
	/**
	 * Set only when the right avatar load starts; the partner head opens a profile only when this
	 * is positive.
	 */
	private long rightUid;
	/**
	 * Non-null only while a Glide load is in flight; each callback nulls its own field so
	 * clearAvatarLoads skips finished loads.
	 */
	private SimpleTarget<Bitmap> leftTarget;
	private SimpleTarget<Bitmap> rightTarget;

	public CpCardView(@NonNull Context context) {
		this(context, null);
	}

	public CpCardView(@NonNull Context context, @Nullable AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public CpCardView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		this.context = context;
		inflate(context, R.layout.cp_card_layout, this);
		initViews();
	}

	/**
	 * Looks up every child view and wires its click handling; it must run after the layout is
	 * inflated in the constructor.
	 */
	private void initViews() {
		boolean equalsLanguage = MultiLanguages.equalsLanguage(MultiLanguages
				.getAppLanguage(getContext()), Constants.LANG_AR);
		userHeadView = findViewById(R.id.user_head);
		noDataView = findViewById(R.id.fl_no_data);
		noDataView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				CommonWebViewActivity.start(context, WebUrls.CP_GARDEN_RULE);
			}
		});
		cardContainer = findViewById(R.id.rl_card);
		cardSvga = findViewById(R.id.card_svga);
		cardSvga.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// With cpId 42 and targetUid 7 the page opens with the query
				// "?cpId=42&targetUid=7".
				if (cpId > 0) {
					CommonWebViewActivity.start(context, WebUrls.CP_GARDEN + "?cpId=" + cpId
							+ "&targetUid=" + targetUid);
				}
			}
		});
		// For Arabic the SVGA is mirrored horizontally so the card reads right to left.
		if (equalsLanguage) {
			cardSvga.setScaleX(-1);
		}
		daysText = findViewById(R.id.tv_days);
		levelText = findViewById(R.id.tv_lv);

		// clicks on the own avatar are consumed without action
		findViewById(R.id.user_head_view).setOnClickListener(v -> {
		});

		findViewById(R.id.cp_head_view).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (rightUid > 0) {
					UserNavigator.openUserInfo(context, rightUid);
				}
			}
		});

		descText = findViewById(R.id.tv_desc);
		progressContainer = findViewById(R.id.fl_progress);
		progressImage = findViewById(R.id.iv_progress);
		progressText = findViewById(R.id.tv_progress);
	}

	public void stopCardAnimation() {
		if (cardSvga != null) {
			cardSvga.stopAnimation();
		}
	}

	public void startCardAnimation() {
		if (cardSvga != null) {
			cardSvga.startAnimation();
		}
	}

	/**
	 * Cancels earlier avatar loads first so a late bitmap from a previous pair cannot land on this
	 * card.
	 */
	public void bindData(UserInfo userInfo, CpInfo cpInfo) {
		clearAvatarLoads();
		// Empty state: cpId is left as it was, and only the bound user's avatar is loaded into the
		// plain head view.
		if (cpInfo == null) {
			if (userInfo != null && userHeadView != null) {
				targetUid = userInfo.getUid();
				ImageLoader.loadCircleImage(userInfo.getAvatar(), userHeadView, false, 120, 120);
			}
			noDataView.setVisibility(View.VISIBLE);
			cardContainer.setVisibility(View.GONE);
			return;
		}
		cpId = cpInfo.getCpId();
		if (userInfo != null) {
			targetUid = userInfo.getUid();
		}
		daysText.setText(cpInfo.getDays() + "");
		levelText.setText(cpInfo.getLevelName() + "");
		String cardBg = CpModel.getInstance().getCpCardBg(cpInfo.getCurCpLevel());
		// The last lambda gets the parsed SVGAVideoEntity, and loadLeftAvatar builds the card
		// drawable from it.
		SvgaUtils.INSTANCE.playFromAssets(cardSvga, cardBg, false, null, callback -> {
			return loadLeftAvatar(cpInfo, callback);
		}, true);
		// Descriptions are shown at level 3 or above, or when the left partner is missing or is
		// not the logged-in user; the progress bar is shown only to the left partner below level
		// 3.
		if (cpInfo.getCurCpLevel() >= 3 ||
				(cpInfo.getLeftUser() == null || cpInfo.getLeftUser().getUid() !=
						CoreManager.getCore(IAuthCore.class).getCurrentUid())) {
			StringBuilder sb = new StringBuilder();
			// With an empty or null list the text view keeps its previous text but is still made
			// visible.
			if (cpInfo.getCpDesc() != null && cpInfo.getCpDesc().size() > 0) {
				for (int i = 0; i < cpInfo.getCpDesc().size(); i++) {
					String desc = cpInfo.getCpDesc().get(i).getDesc();
					if (!TextUtils.isEmpty(desc)) {
						sb.append(desc);
						// spacing between consecutive descriptions
						sb.append("                                                        ");
					}
				}
				descText.setText(sb);
			}
			descText.setVisibility(View.VISIBLE);
			progressContainer.setVisibility(View.GONE);
		} else {
			descText.setVisibility(View.GONE);
			progressContainer.setVisibility(View.VISIBLE);
			// Negative values are clamped to 0, and the target is rounded to a long.
			double curLevelValue = cpInfo.getCurLevelValue() < 0 ? 0 : cpInfo.getCurLevelValue();
			long nextLevelValue = cpInfo.getNextLevelNeedValue() < 0 ? 0 :
					Math.round(cpInfo.getNextLevelNeedValue());
			// Locale.ENGLISH keeps "." as the decimal separator even when the app language is
			// Arabic; "#.##" keeps at most two decimals and drops trailing zeros.
			DecimalFormat df = new DecimalFormat("#.##", DecimalFormatSymbols
					.getInstance(Locale.ENGLISH));
			String curStr = df.format(curLevelValue);
			progressText.setText(curStr + "/" + FormatUtils.formatCount(nextLevelValue));
			int progressWidth = (int) getContext().getResources().getDimension(R
					.dimen.dp_144);
			FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) progressImage
					.getLayoutParams();
			// Example: with a 432px bar, cur 12.5 and next 100 give 12.5 / 100 * 432 = 54px;
			// reaching or passing the target, including 0 of 0, fills the bar.
			if (curLevelValue >= nextLevelValue) {
				params.width = progressWidth;
			} else if (nextLevelValue > 0) {
				params.width = (int) (curLevelValue / nextLevelValue * progressWidth);
			}
			progressImage.setLayoutParams(params);
		}
	}

	/**
	 * Loads the left avatar as a 120x120 circle, stores it under "avaterl", then loads the right
	 * avatar under "avaterr", and only then sets the drawable, shows the card and starts the
	 * animation. The Glide requests use the application context, so clearAvatarLoads is what
	 * cancels them. Null is returned to satisfy the Kotlin Unit callback.
	 */
	private Unit loadLeftAvatar(CpInfo cpInfo, SVGAVideoEntity callback) {
		if (cpInfo.getLeftUser() != null) {
			leftTarget = GlideApp.with(BasicConfig.INSTANCE.getAppContext()).asBitmap().load(cpInfo
					.getLeftUser().getAvatar()).override(120, 120).apply(RequestOptions
							.circleCropTransform())
					.into(new SimpleTarget<Bitmap>() {
						@Override
						public void onResourceReady(@NonNull Bitmap resource,
						                            @Nullable Transition<? super Bitmap> transition) {
							leftTarget = null;
							SVGADynamicEntity item = new SVGADynamicEntity();
							item.setDynamicImage(resource, "avaterl");
							if (cpInfo.getRightUser() != null) {
								rightUid = cpInfo.getRightUser().getUid();
								rightTarget = GlideApp.with(BasicConfig.INSTANCE.getAppContext()).asBitmap()
										.load(cpInfo.getRightUser().getAvatar()).apply
												(RequestOptions
														.circleCropTransform()).into(new SimpleTarget<Bitmap>() {
													@Override
													public void onResourceReady(@NonNull Bitmap resource,
													                            @Nullable Transition<? super
															                            Bitmap> transition) {
														rightTarget = null;
														item.setDynamicImage(resource, "avaterr");
														SVGADrawable drawable = new SVGADrawable(callback, item);
														cardSvga.setImageDrawable(drawable);
														noDataView.setVisibility(View.GONE);
														cardContainer.setVisibility(View.VISIBLE);
														cardSvga.startAnimation();
													}
												});
							}
						}
					});

		}
		return null;
	}

	/**
	 * Cancels any avatar load still in flight and forgets its target so that it is not cleared
	 * twice.
	 */
	private void clearAvatarLoads() {
		if (leftTarget != null) {
			GlideApp.with(BasicConfig.INSTANCE.getAppContext()).clear(leftTarget);
			leftTarget = null;
		}
		if (rightTarget != null) {
			GlideApp.with(BasicConfig.INSTANCE.getAppContext()).clear(rightTarget);
			rightTarget = null;
		}
	}

	/**
	 * Stops pending loads and releases the SVGA before the view leaves the window, so no callback
	 * touches a detached card.
	 */
	@Override
	protected void onDetachedFromWindow() {
		clearAvatarLoads();
		SvgaUtils.INSTANCE.releaseView(cardSvga);
		super.onDetachedFromWindow();
	}
}
