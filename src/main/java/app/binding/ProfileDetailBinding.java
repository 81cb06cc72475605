/*
 * Declares the views of a profile detail layout (four cards, a barrier, a linear layout and eight
 * text views) plus two bindable variables: a CustomerStats detail and a JobsByType info.
 * Subclasses find the views and implement the two setters. The getters return the stored fields as
 * they are, which are null until set.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;

import app.jobs.CustomerStats;
import app.jobs.JobsByType;

public abstract class ProfileDetailBinding extends ViewDataBinding {
  @NonNull
  public final Barrier barrier;

  @NonNull
  public final MaterialCardView thirdCard;

  @NonNull
  public final MaterialCardView secondCard;

  @NonNull
  public final LinearLayout layout;

  @NonNull
  public final TextView thirdText;

  @NonNull
  public final TextView seventhText;

  @NonNull
  public final TextView eighthText;

  @NonNull
  public final TextView fifthText;

  @NonNull
  public final TextView sixthText;

  @NonNull
  public final MaterialCardView fourthCard;

  @NonNull
  public final TextView secondText;

  @NonNull
  public final TextView fourthText;

  @NonNull
  public final MaterialCardView firstCard;

  @NonNull
  public final TextView firstText;

  /**
   * Readable by layout expressions. A subclass's setDetail decides whether it stores into this
   * field and requests a rebind.
   */
  @Bindable
  protected CustomerStats mDetail;

  /**
   * Independent of mDetail, so either one can be null while the other is set.
   */
  @Bindable
  protected JobsByType mInfo;

  /**
   * Parameter order differs from field order. Because the cards share one type and the texts
   * another, a subclass that passes views in the wrong order still compiles but puts them in the
   * wrong fields.
   */
  protected ProfileDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Barrier barrier, MaterialCardView firstCard, MaterialCardView secondCard,
      MaterialCardView thirdCard, MaterialCardView fourthCard, LinearLayout layout,
      TextView firstText, TextView secondText, TextView thirdText, TextView fourthText,
      TextView fifthText, TextView sixthText, TextView seventhText, TextView eighthText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.barrier = barrier;
    this.firstCard = firstCard;
    this.secondCard = secondCard;
    this.thirdCard = thirdCard;
    this.fourthCard = fourthCard;
    this.layout = layout;
    this.firstText = firstText;
    this.secondText = secondText;
    this.thirdText = thirdText;
    this.fourthText = fourthText;
    this.fifthText = fifthText;
    this.sixthText = sixthText;
    this.seventhText = seventhText;
    this.eighthText = eighthText;
  }

  public abstract void setDetail(@Nullable CustomerStats Detail);

  public abstract void setInfo(@Nullable JobsByType Info);

  @Nullable
  public CustomerStats getDetail() {
    return mDetail;
  }

  @Nullable
  public JobsByType getInfo() {
    return mInfo;
  }
}
