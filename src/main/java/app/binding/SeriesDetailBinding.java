/*
 * Declares the views of a series detail layout plus one bindable CustomerFeedback variable. The
 * views are five cards (cover, summary, genres, rating and status), four images, eight text views,
 * a barrier and a details layout. Subclasses find the views, pass them in and implement setSeries.
 * getSeries returns the stored value, which is null until set.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;

import app.jobs.CustomerFeedback;

public abstract class SeriesDetailBinding extends ViewDataBinding {
  @NonNull
  public final Barrier barrier;

  @NonNull
  public final ImageView badgeImage;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView authorText;

  @NonNull
  public final MaterialCardView cover;

  @NonNull
  public final ImageView coverImage;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final TextView countText;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final MaterialCardView genresCard;

  @NonNull
  public final TextView genreText;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final LinearLayout detailsLayout;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final MaterialCardView statusCard;

  @NonNull
  public final ImageView starImage;

  @NonNull
  public final TextView ratingText;

  @NonNull
  public final MaterialCardView ratingCard;

  @NonNull
  public final MaterialCardView summaryCard;

  /**
   * Bindable so layout expressions can read it. Whether and how it is stored is left to setSeries
   * in each subclass.
   */
  @Bindable
  protected CustomerFeedback mSeries;

  /**
   * Parameters are grouped roughly by type (cards and layout, then images, then texts), unlike the
   * field order. A subclass can therefore swap two views of the same type without any compile
   * error.
   */
  protected SeriesDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Barrier barrier, MaterialCardView cover, MaterialCardView summaryCard,
      MaterialCardView genresCard, LinearLayout detailsLayout, MaterialCardView ratingCard,
      MaterialCardView statusCard, ImageView coverImage, ImageView starImage, ImageView badgeImage,
      ImageView iconImage, TextView titleText, TextView authorText, TextView descriptionText,
      TextView ratingText, TextView statusText, TextView genreText, TextView countText,
      TextView dateText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.barrier = barrier;
    this.cover = cover;
    this.summaryCard = summaryCard;
    this.genresCard = genresCard;
    this.detailsLayout = detailsLayout;
    this.ratingCard = ratingCard;
    this.statusCard = statusCard;
    this.coverImage = coverImage;
    this.starImage = starImage;
    this.badgeImage = badgeImage;
    this.iconImage = iconImage;
    this.titleText = titleText;
    this.authorText = authorText;
    this.descriptionText = descriptionText;
    this.ratingText = ratingText;
    this.statusText = statusText;
    this.genreText = genreText;
    this.countText = countText;
    this.dateText = dateText;
  }

  public abstract void setSeries(@Nullable CustomerFeedback series);

  @Nullable
  public CustomerFeedback getSeries() {
    return mSeries;
  }
}
