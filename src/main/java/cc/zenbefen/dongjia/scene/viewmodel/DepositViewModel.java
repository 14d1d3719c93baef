/*
 * Asks the repository whether an item needs a deposit before bidding, and drives a loading flag
 * and an error or notice message for the screen. checkDeposit sets loading and starts the request.
 * onDepositResponse clears loading and then either hands a balance id to the caller's callback or
 * posts a message.
 */
package cc.zenbefen.dongjia.scene.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import cc.zenbefen.dongjia.basenew.RequestViewModel;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.scene.datamodel.BalanceInfo;
import cc.zenbefen.dongjia.scene.repository.SceneApiRepository;
import cc.zenbefen.dongjia.scene.utils.ResultCallback;

public class DepositViewModel extends RequestViewModel {

  private MutableLiveData<String> errorMessage = new MutableLiveData<>();
  public final MutableLiveData<Boolean> loading = new MutableLiveData<>();

  /**
   * Receives the inherited disposables, so requests started here are tied to this ViewModel's
   * subscriptions.
   */
  private SceneApiRepository repository = SceneApiRepository.create(disposables);


  public LiveData<String> getErrorMessage() {
    return errorMessage;
  }

  public void checkDeposit(long iid, ResultCallback<String> callback) {
    // Non-positive ids are dropped silently: loading is not set and the callback is never called.
    if (iid <= 0) {
      return;
    }

    loading.setValue(true);

    repository.loadItemPreview(iid, (result) -> onDepositResponse(callback, result));
  }

  private void onDepositResponse(ResultCallback<String> callback, Result2<BalanceInfo> result) {
    loading.setValue(false);
    // On failure only errorMessage is set, so the callback is never invoked in that case.
    if (result.success) {
      BalanceInfo balanceInfo = result.data;
      // A positive realAmount passes balanceId to the callback; otherwise the caller gets null
      // plus the notice in errorMessage.
      if (balanceInfo.realAmount > 0) {
        // 需要交保证金
        callback.callback(balanceInfo.balanceId);
      } else {
        // 从免保证额中抵扣, 不需要交保证金
        errorMessage.setValue("已从免保金额扣除，竞拍愉快");
        callback.callback(null);
      }
    } else {
      // 拿到错误信息
      String errorMsg = result.error.message;
      // 错误信息在外界处理
      errorMessage.setValue(errorMsg);
    }
  }
}
