/*
 * Holds state and price arithmetic for setting a proxy bid on an auction item. requestPrice loads
 * the proxy price already set and publishes it through priceLiveData and resultLiveData. The
 * pricing helpers combine that price with a ProxyBidRule from setRule into a minimum price,
 * stepping by the rule's increment and clamping to a fixed upper bound. Submit and withdraw pass
 * the caller's callback straight to the repository. setRule must be called before any pricing
 * method.
 */
package cc.zenbefen.dongjia.scene.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import cc.zenbefen.dongjia.basenew.DisposableViewModel;
import cc.zenbefen.dongjia.httpnew.response.EmptyResult;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.httpnew.response.ResultCallback;
import cc.zenbefen.dongjia.lib.livedata.CallbackLiveData;
import cc.zenbefen.dongjia.scene.datamodel.PriceInfo;
import cc.zenbefen.dongjia.scene.repository.SceneApiRepository;

public class ProxyBidViewModel extends DisposableViewModel {
  /**
   * Read by every pricing method without a null check, so it must be set first.
   */
  private ProxyBidRule rule;
  /**
   * The proxy price already set, where 0 means none, as hasProxyPrice shows. It also raises the
   * minimum price through getMinimumPrice.
   */
  private long currentPrice;
  private CallbackLiveData<Result2<PriceInfo>> resultLiveData = new CallbackLiveData<>();
  private MutableLiveData<Long> priceLiveData = new MutableLiveData<>();
  private SceneApiRepository repository = SceneApiRepository.create(disposables);
  public long getCurrentPrice() {
    return currentPrice;
  }

  /**
   * Updates the field and the observable value together, so the screen and the pricing methods
   * agree.
   */
  public void setCurrentPrice(long currentPrice) {
    this.currentPrice = currentPrice;
    priceLiveData.setValue(currentPrice);
  }

  public ProxyBidViewModel() {
  }

  public LiveData<Long> getPriceLiveData() {
    return priceLiveData;
  }

  public LiveData<Result2<PriceInfo>> getResultLiveData() {
    return resultLiveData;
  }

  public void setRule(ProxyBidRule rule) {
    this.rule = rule;
  }

  public void requestPrice(long iid) {
    repository.loadItemDetailInfo(iid, result -> onPriceResponse(result));
  }

  /**
   * Only a successful reply changes currentPrice, but the result is published either way.
   */
  private void onPriceResponse(Result2<PriceInfo> result) {
    if (result.success) {
      setCurrentPrice(result.data.getPrice());
    }
    resultLiveData.setValue(result);
  }

  public void submitProxyBid(long iid, long price, ResultCallback<EmptyResult> callback) {
    // currentPrice is not updated here; it changes only through setCurrentPrice or requestPrice.
    repository.updateItemPrice(iid, price, callback);
  }

  public void withdrawProxyBid(long iid, ResultCallback<cc.zenbefen.dongjia.httpnew.response.EmptyResult> callback) {
    repository.cancelProxyBid(iid, callback);
  }

  /**
   * 计算下一次代理加价
   */
  public long computeNextPrice(long price) {
    // Example: startPrice 1000, increment 100, no offer and no proxy price give a minimum of 1000.
    // An input of 500 becomes 600 and is clamped to 1000; an input of 1000 becomes 1100.
    if (price >= getMinimumPrice()) {
      price += rule.getMinIncrement();
    } else if (price > rule.getCurrentPrice()) {
      price += rule.getMinIncrement();
    } else {
      price = rule.getCurrentPrice();
      price = price + rule.getMinIncrement();
    }

    // 校正价格
    price = clampPrice(price);
    return price;
  }

  /**
   * Checks the rules in order and returns the first message that applies. If none applies it still
   * returns the generic default, never null.
   */
  public String validationMessage(long newPrice) {
    String message = "输入价格不符合规范";
    if (newPrice == 0) {
      return "代理价不能为0";
    }

    if (newPrice < getCurrentPrice()) {
      return "代理价不能小于之前设置成功的代理价";
    }

    // Without an offer the floor is the start price; with one it is the rule's current price, each
    // plus one increment.
    if (rule.hasOffer == false) {
      if (newPrice < rule.getStartPrice()) {
        return "代理价不能小于起拍价";
      } else if (newPrice < rule.getStartPrice() + rule.getMinIncrement()) {
        return "加价金额不能小于最小加价间隔";
      }
    } else {
      if (newPrice < rule.getCurrentPrice()) {
        return "代理价不能小于当前价";
      } else if (newPrice < rule.getCurrentPrice() + rule.getMinIncrement()) {
        return "加价金额不能小于最小加价间隔";
      }
    }

    return message;
  }

  public boolean isValidPrice(long price) {
    // True only when the price already lies between getMinimumPrice and the fixed cap.
    return price == clampPrice(price);
  }

  /**
   * Raises values below the minimum to the minimum and lowers values above the fixed cap to the
   * cap.
   */
  public long clampPrice(long newPrice) {
    if (newPrice < getMinimumPrice()) {
      newPrice = getMinimumPrice();
    } else if (newPrice > 99999999900L) {
      // 价格上限
      newPrice = 99999999900L;
    }
    return newPrice;
  }

  /**
   * 获取降低一个加价梯度后的价格，不低于最低价
   */
  public long priceFloorFor(long price) {
    // Example: with minimum 1000 and increment 100, 1100 gives 1000, and 1050 gives 950, which is
    // raised to 1000.
    price -= rule.getMinIncrement();
    if (price < getMinimumPrice()) {
      price = getMinimumPrice();
    }
    return price;
  }

  public boolean hasProxyPrice() {
    return getCurrentPrice() > 0;
  }

  public long getMinimumPrice() {
    // 最低价取规则下限与已设置代理价中的较大者
    return Math.max(computeMinimumPrice(), getCurrentPrice());
  }

  public long getEffectivePrice() {
    // The proxy price already set if there is one; otherwise the lowest allowed price.
    return getCurrentPrice() > 0 ? getCurrentPrice() : getMinimumPrice();
  }

  private long computeMinimumPrice() {
    long minimumPrice;
    if (rule.isHasOffer() == false) {
      // A start price of 0 makes the minimum one increment. Otherwise the start price itself is
      // allowed.
      if (rule.getStartPrice() == 0) {
        minimumPrice = rule.getStartPrice() + rule.getMinIncrement();
      } else {
        minimumPrice = rule.getStartPrice();
      }
    } else {
      // Once there is an offer, the minimum is one increment above the rule's current price.
      minimumPrice = rule.getCurrentPrice() + rule.getMinIncrement();
    }

    return minimumPrice;
  }

  public String getRuleErrorMessage() {
    return "代理价设置有误，请按规则设置";
  }

  public String getSuccessMessage() {
    return "代理成功";
  }

  /**
   * Snapshot of the item's pricing rule. The ViewModel reads it, but its setters are not called
   * from this file.
   */
  public static class ProxyBidRule {
    private int ruleType; // 规则类型
    private long startPrice; // 起拍价格
    private long minIncrement; // 加价梯度
    private long currentPrice; // 当前价格
    private boolean hasOffer; // 有出价纪录

    public ProxyBidRule(int ruleType, long startPrice, long minIncrement, long currentPrice, boolean hasOffer) {
      this.ruleType = ruleType;
      this.startPrice = startPrice;
      this.minIncrement = minIncrement;
      this.currentPrice = currentPrice;
      this.hasOffer = hasOffer;
    }

    public boolean isHasOffer() {
      return hasOffer;
    }

    public void setHasOffer(boolean hasOffer) {
      this.hasOffer = hasOffer;
    }

    public long getMinIncrement() {
      return minIncrement;
    }

    public void setMinIncrement(long minIncrement) {
      this.minIncrement = minIncrement;
    }

    public long getCurrentPrice() {
      return currentPrice;
    }

    public void setCurrentPrice(long currentPrice) {
      this.currentPrice = currentPrice;
    }

    public long getStartPrice() {
      return startPrice;
    }

    public void setStartPrice(long startPrice) {
      this.startPrice = startPrice;
    }

    public int getRuleType() {
      return ruleType;
    }

    public void setRuleType(int ruleType) {
      this.ruleType = ruleType;
    }
  }
}
