/*
 * RxJava building blocks that move a Retrofit call off the main thread and turn the ApiResponse
 * envelope into typed values. Callers compose ioToMain first and then flatMap with one of four
 * mapping functions. mapToClass and mapToType signal failures as LogicException errors, while
 * mapToClassResult and mapToTypeResult emit a SuccessResult or ErrorResult value and complete. All
 * four share one rule: code 0 with EmptyResult as the target yields a new EmptyResult, code 0 with
 * null or JSON-null res is a failure, code 0 otherwise parses res with a fresh Gson, and any other
 * code is a failure carrying msg.
 */
package cc.zenbefen.dongjia.httpnew;

import cc.zenbefen.dongjia.httpnew.response.EmptyResult;
import cc.zenbefen.dongjia.httpnew.response.ErrorInfo;
import cc.zenbefen.dongjia.httpnew.response.ErrorResult;
import cc.zenbefen.dongjia.httpnew.response.ApiResponse;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.httpnew.response.SuccessResult;

import com.google.gson.Gson;
import com.google.gson.JsonNull;
import com.google.gson.reflect.TypeToken;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

public class RxTransformers {

    /**
     * 线程调度转换
     *
     * @return work线程到main线程
     */
    private static ObservableSource applySchedulers(Observable observable) {
        // Raw types let one helper serve every element type. subscribeOn(io) moves the
        // subscription, and so the network call of a Retrofit observable, onto the io scheduler.
        // observeOn delivers everything after it on the Android main thread.
        return observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static <T> ObservableTransformer<T, T> ioToMain() {
        // Wrapping applySchedulers in a transformer lets callers write compose(ioToMain()) and
        // keep their element type.
        return new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource<T> apply(@NonNull Observable<T> upstream) {
                return applySchedulers(upstream);
            }
        };
    }

    /**
     * API返回码转换成异常
     *
     * @return 对于非返回码0，返回异常
     */
    @Deprecated
    public static <T> Function<ApiResponse, ObservableSource<T>> mapToClass(final Class<T> clazz) {
        // Each response becomes an inner observable built by parseClass. Failures arrive as
        // LogicException, which DataObserver and ResultObserver map to ErrorInfo with the server
        // code.
        return new Function<ApiResponse, ObservableSource<T>>() {
                @Override
                @SuppressWarnings("unchecked")
                public ObservableSource<T> apply(@NonNull final ApiResponse response) throws Exception {
                    return parseClass(clazz, response);
                }
            };
    }

    @SuppressWarnings("unchecked")
    private static ObservableSource parseClass(final Class clazz, final ApiResponse response) throws Exception {
        try {
            if (response.getCode() == 0) {
                // Checked before the data test, so an EmptyResult call succeeds whatever res
                // holds, even null.
                if (clazz.equals(EmptyResult.class)) {
                        return Observable.create(new ObservableOnSubscribe() {
                            @Override
                            public void subscribe(
                                    @io.reactivex.annotations.NonNull ObservableEmitter emitter)
                                    throws Exception {
                                emitClassInstance(clazz, emitter);
                            }
                        });
                }

            // A res missing from the JSON and an explicit JSON null both count as no data.
            if (response.getData() == null || JsonNull.INSTANCE.equals(response.getData())) {
                    return Observable.error(new LogicException(response.getCode(), "您访问的数据为空",
                            null));
                }
                return Observable.create(new ObservableOnSubscribe() {
                    @Override
                    public void subscribe(
                            @io.reactivex.annotations.NonNull ObservableEmitter emitter)
                            throws Exception {
                        emitParsedClass(response, clazz, emitter);
                    }
                });
            } else {
                // For a non-zero code the server msg becomes the exception message, so observers
                // show it as it is.
                return Observable.error(new LogicException(response.getCode(), response.getMessage(),
                        null));
            }
        } catch (Throwable e) {
            // 9999 is the code this package uses for failures without a server code; this error
            // keeps the exception message and has no pvid.
            return Observable.error(new LogicException(9999, e.getMessage(), null));
        }
    }

    private static void emitClassInstance(Class clazz, ObservableEmitter emitter) throws Exception {
        // Needs an accessible no-argument constructor, which EmptyResult has implicitly.
        emitter.onNext(clazz.newInstance());
        emitter.onComplete();
    }

    private static void emitParsedClass(ApiResponse response, Class clazz, ObservableEmitter emitter) throws Exception {
        // Parsing waits until subscription, and a new Gson with default settings is built for each
        // response.
        emitter.onNext(new Gson().fromJson(response.getData(), clazz));
        emitter.onComplete();
    }

    /**
     * API返回码转换成异常
     *
     * @return 对于非返回码0，返回异常
     */
    @Deprecated
    public static <T> Function<ApiResponse, ObservableSource<T>> mapToType(final TypeToken<T> typeToken) {
        return new Function<ApiResponse, ObservableSource<T>>() {
            @Override
            @SuppressWarnings("unchecked")
            public ObservableSource<T> apply(@NonNull final ApiResponse response) throws Exception {
                return parseType(typeToken, response);
            }
        };
    }

    @SuppressWarnings("unchecked")
    private static ObservableSource parseType(final TypeToken typeToken, final ApiResponse response) throws Exception {
        try {
            if (response.getCode() == 0) {
                // getRawType strips type arguments, so TypeToken<EmptyResult> matches here.
                if (typeToken.getRawType().equals(EmptyResult.class)) {
                    return Observable.create(new ObservableOnSubscribe() {
                        @Override
                        public void subscribe(
                                @io.reactivex.annotations.NonNull ObservableEmitter emitter)
                                throws Exception {
                            emitTypeInstance(typeToken, emitter);
                        }
                    });
                }
                if (response.getData() == null || JsonNull.INSTANCE.equals(response.getData())) {
                    return Observable.error(new LogicException(response.getCode(), "您访问的数据为空",
                            null));
                }
                return Observable.create(new ObservableOnSubscribe() {
                    @Override
                    public void subscribe(
                            @io.reactivex.annotations.NonNull ObservableEmitter emitter)
                            throws Exception {
                        emitParsedType(response, typeToken, emitter);
                    }
                });
            } else {
                return Observable.error(new LogicException(response.getCode(), response.getMessage(),
                        null));
            }
        } catch (Throwable e) {
            return Observable.error(new LogicException(9999, e.getMessage(), null));
        }
    }

    private static void emitTypeInstance(TypeToken typeToken, ObservableEmitter emitter) throws Exception {
        emitter.onNext(typeToken.getRawType().newInstance());
        emitter.onComplete();
    }

    private static void emitParsedType(ApiResponse response, TypeToken typeToken, ObservableEmitter emitter) throws Exception {
        emitter.onNext(new Gson().fromJson(response.getData(), typeToken.getType()));
        emitter.onComplete();
    }

    public static <T> Function<ApiResponse, ObservableSource<Result2<T>>> mapToClassResult(final Class<T> clazz) {
        // Unlike mapToClass, failures are emitted as ErrorResult values followed by completion, so
        // the subscriber sees them in onNext. Only exceptions inside an emitter body, such as a
        // failed parse, still reach onError.
        return new Function<ApiResponse, ObservableSource<Result2<T>>>() {
            @Override
            @SuppressWarnings("unchecked")
            public ObservableSource<Result2<T>> apply(@NonNull final ApiResponse response) throws Exception {
                return parseClassResult(clazz, response);
            }
        };
    }

    @SuppressWarnings("unchecked")
    @NonNull
    private static ObservableSource parseClassResult(final Class clazz, final ApiResponse response) throws Exception {
        try {
            if (response.getCode() == 0) {
                // Checked first, so code 0 with EmptyResult succeeds even when res is null or an
                // empty array.
                if (clazz.equals(EmptyResult.class)) {
                    return Observable.create(new ObservableOnSubscribe() {
                        @Override
                        public void subscribe(
                                @io.reactivex.annotations.NonNull ObservableEmitter emitter)
                                throws Exception {
                            emitClassResult(clazz, response, emitter);
                        }
                    });
                }

                if (response.getData() == null || JsonNull.INSTANCE.equals(response.getData())) {
                    return Observable.create(new ObservableOnSubscribe() {
                        @Override
                        public void subscribe(
                                @io.reactivex.annotations.NonNull ObservableEmitter emitter)
                                throws Exception {
                            emitNoDataError(response, emitter);
                        }
                    });
                }
                return Observable.create(new ObservableOnSubscribe() {
                    @Override
                    public void subscribe(
                            @io.reactivex.annotations.NonNull ObservableEmitter emitter)
                            throws Exception {
                        emitParsedClassResult(response, clazz, emitter);
                    }
                });
            } else {
                // For a non-zero code, msg, code and pvid all pass into the ErrorResult.
                return Observable.create(new ObservableOnSubscribe() {
                    @Override
                    public void subscribe(
                            @io.reactivex.annotations.NonNull ObservableEmitter emitter)
                            throws Exception {
                        emitResponseError(response, emitter);
                    }
                });
            }
        } catch (Throwable e) {
            // Unlike parseClass, the exception message is dropped: the result always reads 未知错误
            // with code 9999 and no pvid.
            return Observable.create(new ObservableOnSubscribe() {
                @Override
                public void subscribe(
                        @io.reactivex.annotations.NonNull ObservableEmitter emitter)
                        throws Exception {
                    emitUnknownError(emitter);
                }
            });
        }
    }

    private static void emitClassResult(Class clazz, ApiResponse response, ObservableEmitter emitter) throws Exception {
        // The server data is not read; only the pvid is copied from the response.
        emitter.onNext(new SuccessResult(clazz.newInstance(), response.getPvid()));
        emitter.onComplete();
    }

    private static void emitNoDataError(ApiResponse response, ObservableEmitter emitter) throws Exception {
        // A code of 0 from the server with no data is still reported as a failure, keeping that
        // code 0 and the server's pvid.
        emitter.onNext(new ErrorResult(new ErrorInfo("您访问的数据为空", response.getCode(),
                response.getPvid())));
        emitter.onComplete();
    }

    private static void emitParsedClassResult(ApiResponse response, Class clazz,
                                              ObservableEmitter emitter) throws Exception {
        // A parse failure thrown here reaches the subscriber's onError, where ResultObserver turns
        // it into an ErrorResult.
        emitter.onNext(new SuccessResult(new Gson().fromJson(response.getData(),
                clazz), response.getPvid()));
        emitter.onComplete();
    }

    private static void emitResponseError(ApiResponse response, ObservableEmitter emitter) throws Exception {
        emitter.onNext(new ErrorResult(new ErrorInfo(
                response.getMessage(), response.getCode(), response.getPvid())));
        emitter.onComplete();
    }

    private static void emitUnknownError(ObservableEmitter emitter) throws Exception {
        emitter.onNext(new ErrorResult(new ErrorInfo(
                "未知错误", 9999, null)));
        emitter.onComplete();
    }

    /**
     * TypeToken counterpart of mapToClassResult, used by BaseApi.subscribe2.
     */
    public static <T> Function<ApiResponse, ObservableSource<Result2<T>>> mapToTypeResult(final TypeToken<T> typeToken) {
        return new Function<ApiResponse, ObservableSource<Result2<T>>>() {
            @Override
            @SuppressWarnings("unchecked")
            public ObservableSource<Result2<T>> apply(@NonNull final ApiResponse response) throws Exception {
                return parseTypeResult(typeToken, response);
            }
        };
    }

    @SuppressWarnings("unchecked")
    @NonNull
    private static ObservableSource parseTypeResult(final TypeToken typeToken, final ApiResponse response) throws Exception {
        try {
            if (response.getCode() == 0) {
                if (typeToken.getRawType().equals(EmptyResult.class)) {
                    return Observable.create(new ObservableOnSubscribe() {
                        @Override
                        public void subscribe(
                                @io.reactivex.annotations.NonNull ObservableEmitter emitter)
                                throws Exception {
                            emitTypeResult(typeToken, response, emitter);
                        }
                    });
                }
                // Same no-data rule: a successful code with null res still yields an ErrorResult.
                if (response.getData() == null || JsonNull.INSTANCE.equals(response.getData())) {
                    return Observable.create(new ObservableOnSubscribe() {
                        @Override
                        public void subscribe(
                                @io.reactivex.annotations.NonNull ObservableEmitter emitter)
                                throws Exception {
                            emitNoDataTypeError(response, emitter);
                        }
                    });
                }
                return Observable.create(new ObservableOnSubscribe() {
                    @Override
                    public void subscribe(
                            @io.reactivex.annotations.NonNull ObservableEmitter emitter)
                            throws Exception {
                        emitParsedTypeResult(response, typeToken, emitter);
                    }
                });
            } else {
                return Observable.create(new ObservableOnSubscribe() {
                    @Override
                    public void subscribe(
                            @io.reactivex.annotations.NonNull ObservableEmitter emitter)
                            throws Exception {
                        emitTypeResponseError(response, emitter);
                    }
                });
            }
        } catch (Throwable e) {
            // As in parseClassResult, the caught exception's message is discarded.
            return Observable.create(new ObservableOnSubscribe() {
                @Override
                public void subscribe(
                        @io.reactivex.annotations.NonNull ObservableEmitter emitter)
                        throws Exception {
                    emitUnknownTypeError(emitter);
                }
            });
        }
    }

    private static void emitTypeResult(TypeToken typeToken, ApiResponse response, ObservableEmitter emitter) throws Exception {
        // getRawType is EmptyResult here, so newInstance needs its implicit no-arg constructor;
        // res is not read.
        emitter.onNext(new SuccessResult(typeToken.getRawType().newInstance(), response.getPvid()));
        emitter.onComplete();
    }

    private static void emitNoDataTypeError(ApiResponse response, ObservableEmitter emitter) throws Exception {
        emitter.onNext(new ErrorResult(new ErrorInfo("您访问的数据为空", response.getCode(),
                response.getPvid())));
        emitter.onComplete();
    }

    private static void emitParsedTypeResult(ApiResponse response, TypeToken typeToken,
                                             ObservableEmitter emitter) throws Exception {
        emitter.onNext(new SuccessResult(new Gson().fromJson(response.getData(),
                typeToken.getType()), response.getPvid()));
        emitter.onComplete();
    }

    private static void emitTypeResponseError(ApiResponse response, ObservableEmitter emitter) throws Exception {
        emitter.onNext(new ErrorResult(new ErrorInfo(
                response.getMessage(), response.getCode(), response.getPvid())));
        emitter.onComplete();
    }

    private static void emitUnknownTypeError(ObservableEmitter emitter) throws Exception {
        emitter.onNext(new ErrorResult(new ErrorInfo(
                "未知错误", 9999, null)));
        emitter.onComplete();
    }

}
