package jp.co.quarenia.musenavi.fragment;

/**
 * グループ・ルートの選択や再生履歴のリセットで、観測をやり直すためのイベント
 */
public class ObservationRestartEvent {
}
