// Stand-in for the app's backend: the reference data the operator holds (articles, help, secession
// options, prefectures and cities, feed articles, news, app lists, tutorial, campaign) and a few
// sample members, loaded into a fresh State. Everything here is plain data the handlers read.
package stubserver;

import java.time.LocalDateTime;
import java.util.Arrays;
import java.util.List;

final class Seed {
    private Seed() {}

    private static final String CITIES = """
            北海道:札幌市,函館市,旭川市,釧路市
            青森県:青森市,弘前市,八戸市
            岩手県:盛岡市,一関市,奥州市
            宮城県:仙台市,石巻市,大崎市
            秋田県:秋田市,横手市,大仙市
            山形県:山形市,米沢市,鶴岡市
            福島県:福島市,郡山市,いわき市
            茨城県:水戸市,つくば市,日立市
            栃木県:宇都宮市,小山市,足利市
            群馬県:前橋市,高崎市,太田市
            埼玉県:さいたま市,川越市,川口市,所沢市
            千葉県:千葉市,船橋市,柏市,松戸市
            東京都:千代田区,新宿区,渋谷区,世田谷区,八王子市
            神奈川県:横浜市,川崎市,相模原市,藤沢市
            新潟県:新潟市,長岡市,上越市
            富山県:富山市,高岡市,射水市
            石川県:金沢市,白山市,小松市
            福井県:福井市,坂井市,越前市
            山梨県:甲府市,甲斐市,南アルプス市
            長野県:長野市,松本市,上田市
            岐阜県:岐阜市,大垣市,各務原市
            静岡県:静岡市,浜松市,富士市
            愛知県:名古屋市,豊田市,岡崎市,一宮市
            三重県:津市,四日市市,鈴鹿市
            滋賀県:大津市,草津市,長浜市
            京都府:京都市,宇治市,亀岡市
            大阪府:大阪市,堺市,東大阪市,豊中市
            兵庫県:神戸市,姫路市,西宮市,尼崎市
            奈良県:奈良市,橿原市,生駒市
            和歌山県:和歌山市,田辺市,橋本市
            鳥取県:鳥取市,米子市,倉吉市
            島根県:松江市,出雲市,浜田市
            岡山県:岡山市,倉敷市,津山市
            広島県:広島市,福山市,呉市
            山口県:山口市,下関市,宇部市
            徳島県:徳島市,阿南市,鳴門市
            香川県:高松市,丸亀市,坂出市
            愛媛県:松山市,今治市,新居浜市
            高知県:高知市,南国市,四万十市
            福岡県:福岡市,北九州市,久留米市
            佐賀県:佐賀市,唐津市,鳥栖市
            長崎県:長崎市,佐世保市,諫早市
            熊本県:熊本市,八代市,天草市
            大分県:大分市,別府市,中津市
            宮崎県:宮崎市,都城市,延岡市
            鹿児島県:鹿児島市,霧島市,鹿屋市
            沖縄県:那覇市,沖縄市,うるま市
            海外:
            """;

    static void load(State s) {
        LocalDateTime now = s.now();
        s.articles.put(0, new State.Article("利用規約", """
                <b>利用規約</b>
                第1条（適用）本規約は、本サービスの利用に関する条件を定めるものです。
                第2条（登録）18歳未満の方は登録できません。
                第3条（禁止事項）法令に違反する行為、他の会員への迷惑行為を禁止します。
                第4条（ポイント）購入したポイントは払い戻しできません。"""));
        s.articles.put(1, new State.Article("プライバシーポリシー", """
                <b>プライバシーポリシー</b>
                当サービスは、会員の個人情報を適切に取り扱います。
                取得した情報は、サービスの提供と改善、お問い合わせへの対応のためにのみ利用します。"""));
        s.articles.put(2, new State.Article("特定商取引法に基づく表記", """
                <b>特定商取引法に基づく表記</b>
                販売価格：各購入画面に表示します。
                支払方法：アプリ内課金
                返品：デジタルコンテンツの性質上、返品には応じられません。"""));

        s.help.add(new State.HelpItem(1, "ポイントとは？", "ポイントはメッセージの送信や画像・動画の閲覧に使います。\n無料ポイントから先に使われます。"));
        s.help.add(new State.HelpItem(2, "ポイントの購入方法", "マイページの「ポイント購入」から購入できます。"));
        s.help.add(new State.HelpItem(3, "メッセージの送り方", "相手のプロフィールから「メッセージ」を押して送信します。"));
        s.help.add(new State.HelpItem(4, "ブロックについて", "ブロックした相手とはお互いに検索・メッセージ・足あとに表示されなくなります。"));
        s.help.add(new State.HelpItem(5, "退会したい", "設定の「退会」から手続きできます。退会するとプロフィールは削除されます。"));

        s.secessionOptions.put(1, "良い出会いがあった");
        s.secessionOptions.put(2, "使い方がわかりにくい");
        s.secessionOptions.put(3, "ポイントが高い");
        s.secessionOptions.put(4, "しばらく利用しない");
        s.secessionOptions.put(5, "その他");

        int code = 1;
        for (String line : CITIES.strip().split("\n")) {
            String[] parts = line.split(":", -1);
            s.prefectures.put(code, new State.Prefecture(code, parts[0],
                    parts[1].isEmpty() ? List.of() : Arrays.asList(parts[1].split(","))));
            code++;
        }

        String[][] feed = {
                {"news", "春の新生活、出会いのきっかけに", "編集部", "新しい環境は出会いのチャンス。まずは共通の趣味から話しかけてみましょう。"},
                {"life", "初めてのメッセージで気をつけたい3つのこと", "編集部", "丁寧なあいさつ、相手のプロフィールに触れる一言、質問で終えること。"},
                {"news", "週末に行きたい、ふたりで楽しむ公園さんぽ", "おでかけ班", "緑の多い公園は会話が自然に弾みます。"},
                {"life", "写真の選び方で印象が変わる", "編集部", "明るい場所で撮った笑顔の写真がおすすめです。"},
                {"news", "安心して使うためのヒント", "サポート", "個人情報はすぐに教えず、困ったときは通報・ブロックを使いましょう。"},
        };
        for (int i = 0; i < feed.length; i++) {
            s.rss.add(new State.RssItem(i + 1, feed[i][1], feed[i][2], feed[i][0], feed[i][3], now.minusHours(6L * (feed.length - i))));
        }
        s.news.add(new State.News(1, "メンテナンスのお知らせ", "毎週水曜日 4:00〜5:00 はメンテナンスのため一部機能が使えません。", now.minusDays(2)));
        s.news.add(new State.News(2, "新機能のお知らせ", "メッセージに動画を添付できるようになりました。", now.minusDays(1)));

        s.tutorial.add("気になるお相手を検索しましょう。");
        s.tutorial.add("プロフィールを見て、メッセージを送ってみましょう。");
        s.tutorial.add("お気に入りや足あとで、つながりを確認できます。");
        s.campaignTitle = "ポイント増量キャンペーン";
        s.campaignText = "今だけ、ポイント購入で最大20%増量中！";

        s.selfApps.add(new State.App("ひだまり日記", s.baseUrl + "apps/1/", s.storeStill(0xffe0b2, 0xef6c00)));
        s.selfApps.add(new State.App("まいにち家計簿", s.baseUrl + "apps/2/", s.storeStill(0xc8e6c9, 0x2e7d32)));
        s.otherApps.add(new State.App("おさんぽ地図", s.baseUrl + "apps/3/", s.storeStill(0xbbdefb, 0x1565c0)));
        s.otherApps.add(new State.App("きょうの献立", s.baseUrl + "apps/4/", s.storeStill(0xf8bbd0, 0xad1457)));

        Object[][] members = {
                {"さくら", 1, 24, "日本, 東京都, 新宿区", 35.6938, 139.7034, "カフェ巡りが好きです。週末は公園でのんびり。", 158, 3, 2, 1},
                {"ゆい", 1, 27, "日本, 神奈川県, 横浜市", 35.4437, 139.6380, "映画とカラオケが好き。気軽にメッセージください。", 162, 4, 3, 3},
                {"はると", 0, 29, "日本, 東京都, 渋谷区", 35.6640, 139.6982, "休日はドライブに出かけます。", 175, 2, 5, 6},
                {"あおい", 1, 31, "日本, 大阪府, 大阪市", 34.6937, 135.5023, "食べ歩きが趣味です。", 160, 0, 7, 8},
                {"そうた", 0, 26, "日本, 埼玉県, さいたま市", 35.8617, 139.6455, "ゲームと音楽が好きです。", 170, 4, 9, 5},
                {"みお", 1, 22, "日本, 千葉県, 千葉市", 35.6074, 140.1065, "キャンプに行ってみたいです！", 155, 1, 13, 7},
        };
        for (int i = 0; i < members.length; i++) {
            Object[] m = members[i];
            State.User u = s.addMember((String) m[0], (Integer) m[1], (Integer) m[2], (String) m[3], (Double) m[4], (Double) m[5]);
            u.selfIntroduction = (String) m[6];
            u.height = (Integer) m[7];
            u.prof1 = (Integer) m[8];
            u.prof2 = (Integer) m[9] - 1;
            u.prof3 = (Integer) m[10];
            u.prof4 = 0;
            boolean female = u.sexCd == 1;
            u.imageUrl = u.thumbnailUrl = s.storeMedia(Wire.png(240, 240, female ? 0xfce4ec : 0xe3f2fd,
                    female ? 0xec407a : 0x42a5f5), "image/png", "member.png");
            u.lastLoginAt = now.minusMinutes(15L * (i + 1));
            u.registeredAt = now.minusDays(10 - i);
        }
    }
}
