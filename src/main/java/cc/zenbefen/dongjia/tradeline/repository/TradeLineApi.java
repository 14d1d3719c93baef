/*
 * Builds and sends the trade-line server requests through one TradelineApi endpoint instance and
 * hands each parsed reply to a ResultCallback as a Result2. Every public method follows the same
 * path: it packs its arguments into a parameter map, or passes a body object as is, calls one
 * endpoint, turns the ApiResponse into a typed Result2 and forwards it. Some methods spell the
 * chain out with RxTransformers and a ResultObserver. Others delegate to the inherited subscribe2,
 * which takes a TypeToken, or subscribe3, which takes a Class. fetchEvaluateForm alone combines
 * two requests into one result.
 */
package cc.zenbefen.dongjia.tradeline.repository;

import cc.zenbefen.dongjia.httpnew.RxTransformers;
import cc.zenbefen.dongjia.httpnew.BaseApi;
import cc.zenbefen.dongjia.httpnew.response.ApiResponse;
import cc.zenbefen.dongjia.httpnew.response.ErrorResult;
import cc.zenbefen.dongjia.httpnew.response.EmptyResult;
import cc.zenbefen.dongjia.httpnew.response.ResultCallback;
import cc.zenbefen.dongjia.httpnew.response.ResultObserver;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.httpnew.response.SuccessResult;
import cc.zenbefen.dongjia.lib.util.MapBuilder;
import cc.zenbefen.dongjia.tradeline.api.TradelineApi;
import cc.zenbefen.dongjia.tradeline.datamodel.Bank;
import cc.zenbefen.dongjia.tradeline.datamodel.BankCard;
import cc.zenbefen.dongjia.tradeline.datamodel.BankCardDetailBean;
import cc.zenbefen.dongjia.tradeline.datamodel.BalanceRecord;
import cc.zenbefen.dongjia.tradeline.datamodel.BalanceRef;
import cc.zenbefen.dongjia.tradeline.datamodel.CashRecord;
import cc.zenbefen.dongjia.tradeline.datamodel.CashOutInfo;
import cc.zenbefen.dongjia.tradeline.datamodel.CategoryOption;
import cc.zenbefen.dongjia.tradeline.datamodel.ConfigInfo;
import cc.zenbefen.dongjia.tradeline.datamodel.Coupon;
import cc.zenbefen.dongjia.tradeline.datamodel.CraftsInfoBean;
import cc.zenbefen.dongjia.tradeline.datamodel.EvaluateDetail;
import cc.zenbefen.dongjia.tradeline.datamodel.EvaluateForm;
import cc.zenbefen.dongjia.tradeline.datamodel.GmVerifyResult;
import cc.zenbefen.dongjia.tradeline.datamodel.IdCardVerifyResult;
import cc.zenbefen.dongjia.tradeline.datamodel.OrderDetail2;
import cc.zenbefen.dongjia.tradeline.datamodel.OrderEvaluate;
import cc.zenbefen.dongjia.tradeline.datamodel.OrderPart;
import cc.zenbefen.dongjia.tradeline.datamodel.OrderShowStatus;
import cc.zenbefen.dongjia.tradeline.datamodel.RecordListItem;
import cc.zenbefen.dongjia.tradeline.datamodel.SubBank;
import cc.zenbefen.dongjia.tradeline.datamodel.TicketInfo;
import cc.zenbefen.dongjia.tradeline.datamodel.WalletRecord;

import com.google.gson.reflect.TypeToken;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TradeLineApi extends BaseApi {

    /**
     * Endpoint interface instance built once in the constructor by the inherited create2; every
     * request method calls through it and none reassigns it.
     */
    private TradelineApi api;

    /**
     * The only way to obtain an instance, since the constructor is private; the given
     * CompositeDisposable goes to BaseApi and is handed to every ResultObserver built here.
     */
    static public TradeLineApi create(CompositeDisposable compositeDisposable) {
        return new TradeLineApi(compositeDisposable);
    }

    private TradeLineApi(CompositeDisposable compositeDisposable) {
        super(compositeDisposable);
        // The super call has already stored the disposable, so both it and the endpoint interface
        // are ready before create returns.
        api = create2(TradelineApi.class);
    }

    /**
     * Loads the evaluation form together with the community config so the form can carry a sync
     * flag; both streams are declared first and subscribed together through zip.
     */
    public void fetchEvaluateForm(boolean isAutoSync, List<Long> itemIds, final ResultCallback<EvaluateForm> callback) {
        Map<String, Integer> params = new HashMap<>();
        // select is 2 when isAutoSync is true and 1 otherwise, so isAutoSync = true sends {select:
        // 2} to communityConfig.
        params.put("select",  isAutoSync ? 2 : 1);
        Map<String, List<Long>> itemParams = new HashMap<>();
        // The list is sent as given under itemIds; HashMap accepts a null value, so nothing checks
        // the list here.
        itemParams.put("itemIds", itemIds);
        // Here the typed mapping runs on each request before zip, and ioToMain is applied only
        // after zip, unlike the other methods that compose first and map after.
        Observable<Result2<OrderShowStatus>> syncForm = api.communityConfig(params).flatMap(RxTransformers.mapToClassResult(OrderShowStatus.class));
        Observable<Result2<EvaluateForm>> evaluateForm = api.evaluateGuide(itemParams).flatMap(RxTransformers.mapToClassResult(EvaluateForm.class));
        // zip pairs the first item of each stream, so the merged Result2 is built only after both
        // replies have arrived, and mergeResponses decides the outcome.
        Observable.zip(syncForm, evaluateForm, (syncResult, detailResult) -> mergeResponses(syncResult, detailResult)).compose(RxTransformers.ioToMain()).
                subscribe(new ResultObserver<EvaluateForm>(compositeDisposable) {
                    @Override
                    public void onResult(Result2<EvaluateForm> pResult) {
                        // Forwards the merged result unchanged; success or failure is already
                        // recorded inside the Result2.
                        callback.callback(pResult);
                    }
                });
    }

    /**
     * Merges the two replies of fetchEvaluateForm. Only the form reply decides success. If it
     * failed, its error is returned and the config reply is ignored.
     */
    private static Result2<EvaluateForm> mergeResponses(Result2<OrderShowStatus> response, Result2<EvaluateForm> detailResponse) throws Exception {
        if (detailResponse.success) {
            boolean isSyncCommunity = false;
            if (response.success) {
                // The flag is true only when the config reply succeeded and its show status is
                // exactly 1; a status of 0 or 2, or a failed config reply, leaves it false.
                isSyncCommunity = response.data.getOrderShowStatus() == 1;
            }
            // The flag is written into the existing form data object, which is then wrapped in a
            // new SuccessResult rather than returned in its original Result2.
            detailResponse.data.setSyncCommunity(isSyncCommunity);
            return new SuccessResult<>(detailResponse.data);
        } else {
            return new ErrorResult<>(detailResponse.error);
        }
    }

    /**
     * Asks for the tag options of one category, option and star rating. The reply is a generic
     * list, so a TypeToken is passed; a plain Class object cannot carry the List element type
     * because of erasure.
     */
    public void fetchCategoryOptions(long categoryId, long optionId, int star, final ResultCallback<List<CategoryOption>> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("categoryId", categoryId);
        params.put("optionId", optionId);
        params.put("star", star);
        api.evaluateGuideTags(params).compose(RxTransformers.<ApiResponse>ioToMain()).
                flatMap(RxTransformers.mapToTypeResult(new TypeToken<List<CategoryOption>>(){})).
                subscribe(
                        new ResultObserver<List<CategoryOption>>(compositeDisposable) {
                            @Override
                            public void onResult(Result2<List<CategoryOption>> pResult) {
                                callback.callback(pResult);
                            }
                        }
                );
    }

    /**
     * Sends the whole OrderEvaluate object as the request argument instead of a parameter map; the
     * reply is mapped to EmptyResult, so the caller learns only success or failure.
     */
    public void submitForm(OrderEvaluate form, final ResultCallback<EmptyResult> callback) {
        api.addEvaluate(form).compose(RxTransformers.<ApiResponse>ioToMain()).
                flatMap(RxTransformers.mapToClassResult(EmptyResult.class)).
                subscribe(
                        new ResultObserver<EmptyResult>(compositeDisposable) {
                            @Override
                            public void onResult(Result2<EmptyResult> pResult) {
                                callback.callback(pResult);
                            }
                        }
                );
    }

    /**
     * orderId stays a String here as in fetchOrderDetail and fetchOrderParts, while source is an
     * int passed through untouched.
     */
    public void fetchOrderItems(String orderId, int source, final ResultCallback<List<EvaluateDetail>> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("orderId", orderId);
        params.put("source", source);
        api.evaluateOrderList(params).compose(RxTransformers.<ApiResponse>ioToMain()).
                flatMap(RxTransformers.mapToTypeResult(new TypeToken<List<EvaluateDetail>>(){})).
                subscribe(
                        new ResultObserver<List<EvaluateDetail>>(compositeDisposable) {
                            @Override
                            public void onResult(Result2<List<EvaluateDetail>> pResult) {
                                callback.callback(pResult);
                            }
                        }
                );
    }


    /**
     * Same chain as fetchOrderItems but with a single parameter and a Class-based mapping, because
     * OrderDetail2 is not generic.
     */
    public void fetchOrderDetail(String orderId, final ResultCallback<OrderDetail2> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("orderId", orderId);
        api.orderDetail(params).compose(RxTransformers.<ApiResponse>ioToMain()).
                flatMap(RxTransformers.mapToClassResult(OrderDetail2.class)).
                subscribe(
                        new ResultObserver<OrderDetail2>(compositeDisposable) {
                            @Override
                            public void onResult(Result2<OrderDetail2> pResult) {
                                callback.callback(pResult);
                            }
                        }
                );
    }


    /**
     * 获取银行卡列表
     */
    public void fetchRecordPage(int currentPage, final ResultCallback<List<BankCard>> callback) {
        // Requests one page from the cosCardList endpoint and parses a List of BankCard;
        // MapBuilder yields a one-key map, e.g. page 3 gives {page: 3}.
        Map<String, Object> params = MapBuilder.create().put("page", currentPage).build();
        subscribe2(api.cosCardList(params), new TypeToken<List<BankCard>>(){}, callback);
    }

    /**
     * 获取总账户
     */
    public void fetchOverview(final ResultCallback<CashOutInfo> callback) {
        // accountInfo takes a fresh empty Object instead of a map, so no parameters are built; the
        // reply is read as CashOutInfo.
        subscribe3(api.accountInfo(new Object()), CashOutInfo.class, callback);
    }


    /**
     * 获取明细账
     */
    public void fetchDetail(long id, final ResultCallback<BalanceRecord> callback) {
        Map<String, Object> params = MapBuilder.create().put("id", id).build();
        // id is a long here, while deleteCard and updateNature send a String id.
        subscribe3(api.depositDetail(params), BalanceRecord.class, callback);
    }

    /**
     * 获取验证码
     */
    public void sendVerifyCode(String mobile, int incode, String operate, final ResultCallback<EmptyResult> callback) {
        // The keys are incode, mobile and operate; the reply carries no data, so EmptyResult only
        // reports success or failure.
        Map<String, Object> params = MapBuilder.create().put("incode", incode).put("mobile", mobile).put("operate", operate).build();
        subscribe3(api.checkSettingsCode(params), EmptyResult.class, callback);
    }

    /**
     * 提现
     */
    public void requestCashOut(String bankId, long total, String smsCode, int cashType, final ResultCallback<EmptyResult> callback) {
        // The wire keys differ from the Java names: total goes out as amount, smsCode as code and
        // cashType as cashMoneyType. Values are sent as given with no range check.
        Map<String, Object> params = MapBuilder.create()
                .put("bankId", bankId)
                .put("amount", total)
                .put("code", smsCode)
                .put("cashMoneyType", cashType)
                .build();
        subscribe3(api.addCash(params), EmptyResult.class, callback);
    }


    /**
     * 删除银行卡
     */
    public void deleteCard(String id, final ResultCallback<EmptyResult> callback) {
        // The card id is a String here, as in updateNature, while fetchCardInfo and updateBankCard
        // take a long id.
        Map<String, Object> params = MapBuilder.create().put("id", id).build();
        subscribe3(api.deleteCard(params), EmptyResult.class, callback);
    }


    /**
     * 获取未兑换列表
     */
    public void getHandlingRecords(int page, final ResultCallback<List<Coupon>> callback) {
        // The three gift card lists differ only in the endpoint: unexchanged, exchanged and
        // expired gift cards. The page is sent as given, with no bounds check.
        Map<String, Object> params = new HashMap<>();
        params.put("page", page);
        subscribe2(api.unExchangeGiftCards(params), new TypeToken<List<Coupon>>(){}, callback);
    }

    /**
     * 获取已兑换列表
     */
    public void getSuccessRecords(int page, final ResultCallback<List<Coupon>> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("page", page);
        subscribe2(api.exchangeGiftCards(params), new TypeToken<List<Coupon>>(){}, callback);
    }

    /**
     * 获取已过期列表
     */
    public void getFailureRecords(int page, final ResultCallback<List<Coupon>> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("page", page);
        subscribe2(api.expiredGiftCards(params), new TypeToken<List<Coupon>>(){}, callback);
    }

    /**
     * 获取兑换券详情
     */
    public void getTicketInfo(long id, final ResultCallback<TicketInfo> callback) {
        // Builds its map with a HashMap rather than MapBuilder; the long id goes under id and the
        // reply is a single TicketInfo, so subscribe3 with a Class is used.
        Map<String, Object> params = new HashMap<>();
        params.put("id", id);
        subscribe3(api.giftCardDetail(params), TicketInfo.class, callback);
    }


    /**
     * Sends an empty parameter map to gmInfo; the reply type IdCardVerifyResult differs from the
     * GmVerifyResult used by the three gm calls after it.
     */
    public void fetchSummary(final ResultCallback<IdCardVerifyResult> callback) {
            Map<String, Object> params = new HashMap<>();
            subscribe3(api.gmInfo(params), IdCardVerifyResult.class, callback);
    }


    public void fetchSellerBank(long bankId, final ResultCallback<GmVerifyResult> callback) {
        Map<String, Object> params = new HashMap<>();
        // The argument named bankId is sent under the key sellerBankId, the same key
        // submitTransfer uses for its int bankId.
        params.put("sellerBankId", bankId);
        subscribe3(api.gmSync(params), GmVerifyResult.class, callback);
    }


    /**
     * Like fetchSummary it sends no parameters; gmMsgCode replies with a GmVerifyResult.
     */
    public void fetchDefaultBank(final ResultCallback<GmVerifyResult> callback) {
        Map<String, Object> params = new HashMap<>();
        subscribe3(api.gmMsgCode(params), GmVerifyResult.class, callback);
    }

    /**
     * 获取签名
     */
    public void fetchBankByMsgCode(String code, final ResultCallback<GmVerifyResult> callback) {
        Map<String, Object> params = new HashMap<>();
        // The code string goes under msgCode for the gmSign endpoint; it is not checked for null
        // or empty here.
        params.put("msgCode", code);
        subscribe3(api.gmSign(params), GmVerifyResult.class, callback);
    }


    /**
     * 提交返点
     */
    public void submitTransfer(long money, int bankId, String code, final ResultCallback<HashMap> callback) {
        // money goes out as amount, bankId as sellerBankId and code unchanged as code.
        Map<String, Object> params = new HashMap<>();
        params.put("amount", money);
        params.put("sellerBankId", bankId);
        params.put("code", code);
        // The reply is parsed into a raw HashMap, so callers read its keys themselves without a
        // typed model.
        subscribe3(api.addRebate(params), HashMap.class, callback);
    }

    /**
     * 获取记录列表
     */
    public void fetchRecordList(Integer page, final ResultCallback<List<RecordListItem>> callback) {
        // The 1 is only an initial capacity hint for a one-entry map. page is a boxed Integer, and
        // a null page is stored as a null value because HashMap allows it.
        Map<String, Object> params = new HashMap<>(1);
        params.put("page", page);
        // The chain runs compose with ioToMain, maps the ApiResponse with a TypeToken for the
        // list, then forwards through a ResultObserver tied to the shared disposable.
        api.financialList(params).compose(RxTransformers.<ApiResponse>ioToMain()).
                flatMap(RxTransformers.mapToTypeResult(new TypeToken<List<RecordListItem>>(){})).
                subscribe(
                        new ResultObserver<List<RecordListItem>>(compositeDisposable) {
                            @Override
                            public void onResult(Result2<List<RecordListItem>> pResult) {
                                callback.callback(pResult);
                            }
                        }
                );
    }

    /**
     * 获取明细表
     */
    public void fetchRecordDetail(long reportId, final ResultCallback<WalletRecord> callback) {
        Map<String, Object> params = new HashMap<>(1);
        params.put("id", reportId);
        // A TypeToken is used even though WalletRecord is not generic; for a plain type it
        // describes the same type as WalletRecord.class.
        api.financialDetail(params).compose(RxTransformers.<ApiResponse>ioToMain()).
                flatMap(RxTransformers.mapToTypeResult(new TypeToken<WalletRecord>(){})).
                subscribe(
                        new ResultObserver<WalletRecord>(compositeDisposable) {
                            @Override
                            public void onResult(Result2<WalletRecord> pResult) {
                                callback.callback(pResult);
                            }
                        }
                );
    }

    /**
     * 获取提现明细
     */
    public void fetchSecondaryDetail(long reportId, final ResultCallback<WalletRecord> callback) {
        Map<String, Object> params = new HashMap<>(1);
        params.put("id", reportId);
        // Identical to fetchRecordDetail except for the cashDetail endpoint; both replies are
        // parsed as WalletRecord.
        api.cashDetail(params).compose(RxTransformers.<ApiResponse>ioToMain()).
                flatMap(RxTransformers.mapToTypeResult(new TypeToken<WalletRecord>(){})).
                subscribe(
                        new ResultObserver<WalletRecord>(compositeDisposable) {
                            @Override
                            public void onResult(Result2<WalletRecord> pResult) {
                                callback.callback(pResult);
                            }
                        }
                );
    }

    /**
     * 获取银行列表
     */
    public void fetchBankList(final ResultCallback<List<Bank>> callback) {
        Map<String, Object> params = new HashMap<>();
        // bankList receives an empty map, so no page parameter is sent and the list arrives in one
        // reply.
        api.bankList(params).compose(RxTransformers.<ApiResponse>ioToMain()).
                flatMap(RxTransformers.mapToTypeResult(new TypeToken<List<Bank>>(){})).
                subscribe(
                        new ResultObserver<List<Bank>>(compositeDisposable) {
                            @Override
                            public void onResult(Result2<List<Bank>> pResult) {
                                callback.callback(pResult);
                            }
                        }
                );
    }

    /**
     * 绑定银行卡
     */
    public void bindBankCard(String bankId, long branchId, String cardNo,
                             String regionCode, final ResultCallback<EmptyResult> callback) {
        // The capacity 4 is a sizing hint for the four entries below; the map still grows if more
        // keys are added.
        Map<String, Object> params = new HashMap<>(4);
        params.put("bankId", bankId);
        // branchId is a long while bankId, cardNo and regionCode are Strings, and each value goes
        // out in its own type.
        params.put("branchId", branchId);
        params.put("cardNo", cardNo);
        params.put("regionCode", regionCode);

        // addCard replies without data, so the mapping to EmptyResult leaves the caller only
        // success or failure.
        api.addCard(params).compose(RxTransformers.<ApiResponse>ioToMain()).
                flatMap(RxTransformers.mapToClassResult(EmptyResult.class)).
                subscribe(
                        new ResultObserver<EmptyResult>(compositeDisposable) {
                            @Override
                            public void onResult(Result2<EmptyResult> pResult) {
                                callback.callback(pResult);
                            }
                        }
                );
    }

    /**
     * 获取支行列表
     */
    public void fetchSubBanks(long bankId, long regionCode, final ResultCallback<List<SubBank>> callback) {
        // regionCode is a long here, a String in bindBankCard and an int in addBankCard and
        // updateBankCard, so callers must convert to the type each method takes.
        Map<String, Object> params = new HashMap<>();
        params.put("bankId", bankId);
        params.put("regionCode", regionCode);
        api.bankBranchList(params).compose(RxTransformers.<ApiResponse>ioToMain()).
                flatMap(RxTransformers.mapToTypeResult(new TypeToken<List<SubBank>>(){})).
                subscribe(
                        new ResultObserver<List<SubBank>>(compositeDisposable) {
                            @Override
                            public void onResult(Result2<List<SubBank>> pResult) {
                                callback.callback(pResult);
                            }
                        }
                );
    }

    /**
     * 获取提现记录
     */
    public void fetchCashRecords(Integer page, final ResultCallback<List<CashRecord>> callback) {
        Map<String, Object> params = new HashMap<>(1);
        params.put("page", page);
        // Same paged-list chain as fetchRecordList, against cashRecord and parsed as a List of
        // CashRecord.
        api.cashRecord(params).compose(RxTransformers.<ApiResponse>ioToMain()).
                flatMap(RxTransformers.mapToTypeResult(new TypeToken<List<CashRecord>>(){})).
                subscribe(
                        new ResultObserver<List<CashRecord>>(compositeDisposable) {
                            @Override
                            public void onResult(Result2<List<CashRecord>> pResult) {
                                callback.callback(pResult);
                            }
                        }
                );
    }

    /**
     * 获取余额
     */
    public void fetchAccountInfo(final ResultCallback<BalanceRef> callback) {
        Map<String, Object> params = new HashMap<>();
        // prePay gets an empty map and its reply is read as BalanceRef.
        subscribe3(api.prePay(params), BalanceRef.class, callback);
    }

    /**
     * 绑定手机号码
     */
    public void verifyPhone(String phone, String verificationCode, final ResultCallback<EmptyResult> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("phone", phone);
        params.put("verificationCode", verificationCode);

        // Both values were sent as given under phone and verificationCode; bindPhone returns no
        // data, hence EmptyResult.
        subscribe3(api.bindPhone(params), EmptyResult.class, callback);
    }

    /**
     * 解绑银行卡
     */
    public void updateNature(String id, int nature, final ResultCallback<EmptyResult> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("nature", nature);
        // Sends nature and the String id to unbindCard; nature is an int passed through with no
        // range check.
        params.put("id", id);
        subscribe3(api.unbindCard(params), EmptyResult.class, callback);
    }


    /**
     * 新增银行卡
     */
    public void addBankCard(int nature, String bankPhone, String cardNo, String identityNo,
                            String accountName, String branchCode, long bankId, long branchId,
                            int regionCode, final ResultCallback<EmptyResult> callback) {
        // Sends nine fields to bindCosCard, including branchCode and no card id.
        Map<String, Object> params = new HashMap<>();
        params.put("nature", nature);
        params.put("bankPhone", bankPhone);
        params.put("cardNo", cardNo);
        params.put("identityNo", identityNo);
        params.put("accountName", accountName);
        params.put("branchCode", branchCode);
        params.put("bankId", bankId);
        params.put("branchId", branchId);
        params.put("regionCode", regionCode);
        subscribe3(api.bindCosCard(params), EmptyResult.class, callback);
    }


    /**
     * 更新银行卡
     */
    public void updateBankCard(long id, int nature, String bankPhone, String cardNo, String identityNo,
                            String accountName, long bankId, long branchId,
                            int regionCode, final ResultCallback<EmptyResult> callback) {
        // Uses the same bindCosCard endpoint as addBankCard; the request differs only by carrying
        // the card id and by leaving out branchCode.
        Map<String, Object> params = new HashMap<>();
        params.put("id", id);
        params.put("nature", nature);
        params.put("bankPhone", bankPhone);
        params.put("cardNo", cardNo);
        params.put("identityNo", identityNo);
        params.put("accountName", accountName);
        params.put("bankId", bankId);
        params.put("branchId", branchId);
        params.put("regionCode", regionCode);
        subscribe3(api.bindCosCard(params), EmptyResult.class, callback);
    }


    /**
     * 获取银行卡信息
     */
    public void fetchCardInfo(long id, final ResultCallback<BankCardDetailBean> callback) {
        // The long card id goes under id to cardDetail, and the reply is a single
        // BankCardDetailBean.
        Map<String, Object> params = new HashMap<>();
        params.put("id", id);
        subscribe3(api.cardDetail(params), BankCardDetailBean.class, callback);
    }

    /**
     * 获取工匠信息
     */
    public void fetchUserInfo(long userId, final ResultCallback<CraftsInfoBean> callback) {
        // userId goes to craftsmanProfile and the reply is parsed as CraftsInfoBean.
        Map<String, Object> params = new HashMap<>();
        params.put("userId", userId);
        subscribe3(api.craftsmanProfile(params), CraftsInfoBean.class, callback);
    }


    /**
     * 获取订单评价详情
     */
    public void fetchOrderParts(String orderId, final ResultCallback<List<OrderPart>> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("orderId", orderId);
        // evaluateDetail replies with a list of OrderPart, so subscribe2 with a TypeToken is used
        // rather than subscribe3.
        subscribe2(api.evaluateDetail(params), new TypeToken<List<OrderPart>>(){}, callback);
    }


    /**
     * 注册工匠
     */
    public void registerCraftsman(long userId, final ResultCallback<EmptyResult> callback) {
        // registerCraftsman gets the same userId key as fetchUserInfo and replies with no data.
        Map<String, Object> params = new HashMap<>();
        params.put("userId", userId);
        subscribe3(api.registerCraftsman(params), EmptyResult.class, callback);
    }

    /**
     * Sends an empty map to cashRecordStat and reads the reply as ConfigInfo.
     */
    public void fetchConfig(final ResultCallback<ConfigInfo> callback) {
        Map<String, Object> params = new HashMap<>();
        subscribe3(api.cashRecordStat(params), ConfigInfo.class, callback);
    }
}
