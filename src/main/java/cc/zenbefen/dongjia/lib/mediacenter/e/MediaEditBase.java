/*
 * Empty view-model subclass that adds nothing to DisposableViewModel.
 */
package cc.zenbefen.dongjia.lib.mediacenter.e;

import cc.zenbefen.dongjia.basenew.DisposableViewModel;

public class MediaEditBase extends DisposableViewModel {
}
