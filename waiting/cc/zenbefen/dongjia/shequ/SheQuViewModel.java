package cc.zenbefen.dongjia.shequ;

// SKELETON
public class SheQuViewModel {
}
