/*
 * Binds a GroupActivity's members or posts to a RecyclerView; viewType 0 lists members and any
 * other value lists posts. Item count, view creation and binding all read the activity's lists and
 * its owner, mods and lastAnimatedPosition fields, so the activity's data must change before the
 * adapter is notified. Both kinds render names, avatars and status dots through ProfileStyler.
 * Each binding attaches MemberClickListener instances, and posts also get a LongPressHandler.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.TextView;

import bragaflix.bg.R;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

import java.util.Locale;

import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.RangesKt;

import shop.bragateam.dramas.net.GroupAuthor;
import shop.bragateam.dramas.net.GroupPost;
import shop.bragateam.dramas.ui.GroupActivity;

public final class GroupAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	

	public GroupAdapter(GroupActivity activity, int viewType) {

		// viewType is fixed for the adapter's lifetime and picks the list, the layout and the
		// binding branch. It is not the per-item view type.
		this.viewType = viewType;
		this.activity = activity;

	}

	@Override
	public int getItemCount() {
		switch (viewType) {
			case 0:
			return activity.members.size();

			default:
			return activity.posts.size();
		}

	}


	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holderBase, int position) {
		String label;
		switch (viewType) {
			case 0:
			// This cast holds because onCreateViewHolder switches on the same viewType, so a
			// member adapter only ever creates member holders.
			GroupMemberViewHolder holder = (GroupMemberViewHolder)holderBase;
			GroupAuthor member = activity.members.get(position);
			String memberName = member.getName();
			// A missing name shows "Membro" instead of an empty view.
			if (memberName == null) {
				label = "Membro";

			} else {
				label = memberName;

			}
			holder.nameText.setText(label);
			Locale memberLocale = ProfileStyler.localeBrazil;
			int color = ProfileStyler.nameColor(member.getRole(), member.getPremium());
			holder.nameText.setTextColor(color);
			boolean premium = member.getPremium();
			String role = member.getRole();
			member.getVipMonths();
			ProfileStyler.applyNameIcon(holder.nameText, role, premium);
			ProfileStyler.applyFrame(holder.frameView, member.getFrame());
			// Only the avatar value "photo" loads a picture. Any other value is shown as an emoji,
			// and null is treated as "star".
			if (Intrinsics.areEqual(member.getAvatar(), "photo")) {
				holder.avatarImage.setVisibility(View.VISIBLE);
				holder.avatarEmoji.setVisibility(View.GONE);
				RequestManager manager = Glide.with(holder.avatarImage);
				int uid = member.getUid();
				Long avatarVersion = member.getAvatarV();
				// The v parameter carries the avatar version, or 0 when it is absent, so a new
				// version yields a new URL and Glide does not serve the older cached image.
				manager.load(shop.bragateam.dramas.net.Api.INSTANCE.getBASE() + "api/avatar.php?u=" + uid + "&v="
						+ (avatarVersion != null ? avatarVersion.longValue() : 0L))
						.circleCrop().placeholder(R.color.surface).error(R.color.surface).into(holder.avatarImage);

			} else {
				holder.avatarImage.setVisibility(View.GONE);
				holder.avatarEmoji.setVisibility(View.VISIBLE);
				String avatar = member.getAvatar();
				if (avatar == null) {
					label = "star";

				} else {
					label = avatar;

				}
				holder.avatarEmoji.setText(ProfileStyler.emojiFor(label));

			}

			String status = member.getStatus();
			int dotVisibility;
			// The status dot is shown only when a status exists, and recycled holders get it
			// hidden again when there is none.
			if (status != null) {
				dotVisibility = View.VISIBLE;

			} else {
				dotVisibility = View.GONE;

			}
			holder.statusIndicator.setVisibility(dotVisibility);
			status = member.getStatus();
			if (status != null) {
				int dotResource = ProfileStyler.statusDot(status);
				holder.statusIndicator.setBackgroundResource(dotResource);

			}

			if ((member.getStatus() != null)) {
				status = ProfileStyler.statusText(member.getStatus());

			} else {
				status = "Membro da comunidade";

			}

			holder.statusLabel.setText(status);
			TextView badge = holder.roleBadge;
			// The owner check runs first, so a member who is both owner and mod gets only the
			// owner badge. Everyone else has the badge hidden, which also clears it on recycled
			// rows.
			if (member.getUid() == activity.owner) {
				badge.setVisibility(View.VISIBLE);
				badge.setText("\ud83d\udc51 Dono");
				badge.setTextColor(activity.getColor(R.color.gold));

			} else if ((activity.mods.contains(member.getUid()))) {
				badge.setVisibility(View.VISIBLE);
				badge.setText("\ud83d\udee1 Mod");
				badge.setTextColor(activity.getColor(R.color.cat_tag));

			} else {
				badge.setVisibility(View.GONE);

			}

			// Members pass 0 here, while a post's avatar and name pass 1 and 2.
			MemberClickListener memberClick = new MemberClickListener(activity, member, 0);
			holder.itemView.setOnClickListener(memberClick);
			return;

			default:
			GroupPostViewHolder postHolder = (GroupPostViewHolder)holderBase;
			Object postObj = activity.posts.get(position);
			// Throws if the posts list holds null at this position.
			Intrinsics.checkNotNullExpressionValue(postObj, "get(...)");
			GroupPost post = (GroupPost)postObj;
			GroupAuthor author = post.getAuthor();

			String authorName = author.getName();
			if (authorName == null) {
				label = "Usuário";

			} else {
				label = authorName;

			}
			postHolder.nameText.setText(label);
			Locale postLocale = ProfileStyler.localeBrazil;

			int authorColor = ProfileStyler.nameColor(author.getRole(), author.getPremium());
			postHolder.nameText.setTextColor(authorColor);
			boolean authorPremium = author.getPremium();
			String authorRole = author.getRole();
			author.getVipMonths();
			ProfileStyler.applyNameIcon(postHolder.nameText, authorRole, authorPremium);
			ProfileStyler.applyFrame(postHolder.frameView, author.getFrame());
			if (Intrinsics.areEqual(author.getAvatar(), "photo")) {
				postHolder.avatarImage.setVisibility(View.VISIBLE);
				postHolder.avatarEmoji.setVisibility(View.GONE);
				RequestManager postManager = Glide.with(postHolder.avatarImage);
				int authorUid = author.getUid();
				Long authorAvatarVersion = author.getAvatarV();
				long versionValue;
				if (authorAvatarVersion != null) {
					versionValue = authorAvatarVersion;

				} else {
					versionValue = 0L;

				}
				postManager.load(shop.bragateam.dramas.net.Api.INSTANCE.getBASE() + "api/avatar.php?u=" + authorUid + "&v=" + versionValue)
						.circleCrop().placeholder(R.color.surface).error(R.color.surface).into(postHolder.avatarImage);

			} else {
				postHolder.avatarImage.setVisibility(View.GONE);
				postHolder.avatarEmoji.setVisibility(View.VISIBLE);
				String authorAvatar = author.getAvatar();
				if (authorAvatar == null) {
					label = "star";

				} else {
					label = authorAvatar;

				}
				postHolder.avatarEmoji.setText(ProfileStyler.emojiFor(label));

			}

			int statusVisibility = View.GONE;
			if (author.getStatus() != null) {
				statusVisibility = View.VISIBLE;

			}
			postHolder.statusIndicator.setVisibility(statusVisibility);
			if (author.getStatus() != null) {
				int postDotResource = ProfileStyler.statusDot(author.getStatus());
				postHolder.statusIndicator.setBackgroundResource(postDotResource);

			}

			long ts = post.getTs();
			String timeLabel;
			// A timestamp of zero or less shows no time at all.
			if (ts <= 0) {
				timeLabel = "";

			} else {
				// Elapsed seconds since the Unix-second timestamp. It is clamped at 0, so a
				// timestamp ahead of the device clock shows "agora".
				long elapsed = RangesKt.coerceAtLeast(System.currentTimeMillis() / 1000 - ts, 0L);
				// Picks the largest unit reached, dividing with truncation: under 60 s shows
				// "agora", then come minutes, hours and days, and from 2592000 s (30 days) months.
				// For example, 7500 s gives 7500 / 3600 = 2, shown as "2h".
				if (elapsed >= 60) {
					if (elapsed >= 3600) {
						if (elapsed >= 86400) {
							if (elapsed >= 2592000) {
								timeLabel = new StringBuilder().append(elapsed / 2592000).append("mês").toString();

							} else {
								timeLabel = new StringBuilder().append(elapsed / 86400).append("d").toString();

							}

						} else {
							timeLabel = new StringBuilder().append(elapsed / 3600).append("h").toString();

						}

					} else {
						timeLabel = new StringBuilder().append(elapsed / 60).append("m").toString();

					}

				} else {
					timeLabel = "agora";

				}

			}
			postHolder.timeText.setText(timeLabel);

			String text = post.getText();
			postHolder.bodyText.setText(text);

			MemberClickListener avatarClick = new MemberClickListener(activity, author, 1);
			postHolder.avatarContainer.setOnClickListener(avatarClick);
			postHolder.nameText.setOnClickListener(new MemberClickListener(activity, author, 2));
			LongPressHandler longPress = new LongPressHandler(activity, 1, post);
			View itemView = postHolder.itemView;
			itemView.setOnLongClickListener(longPress);
			// Fade and slide in each post the first time it is shown
			if ((position > activity.lastAnimatedPosition)) {
				// lastAnimatedPosition lives on the activity and only grows, so scrolling back or
				// rebinding an earlier row never replays the animation.
				activity.lastAnimatedPosition = position;
				// The row starts transparent and 24 px low, then eases to full opacity and its
				// resting place over 220 ms.
				itemView.setAlpha(0.0F);
				itemView.setTranslationY(24.0F);
				itemView.animate().alpha(1.0F).translationY(0.0F).setDuration(220L)
						.setInterpolator(new DecelerateInterpolator()).start();

			}
			return;
		}

	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup p, int type) {
		// Switches on the adapter's viewType and ignores the type argument, so each adapter
		// instance inflates only one layout.
		switch (viewType) {
			case 0:
			Intrinsics.checkNotNullParameter(p, "p");
			View view = LayoutInflater.from(p.getContext()).inflate(R.layout.item_group_member, p, false);
			Intrinsics.checkNotNullExpressionValue(view, "inflate(...)");
			return new GroupMemberViewHolder(view);

			default:
			Intrinsics.checkNotNullParameter(p, "p");
			view = LayoutInflater.from(p.getContext()).inflate(R.layout.item_group_post, p, false);
			Intrinsics.checkNotNullExpressionValue(view, "inflate(...)");
			return new GroupPostViewHolder(view);
		}

	}
	
	
	public final int viewType;

	public final GroupActivity activity;

}
