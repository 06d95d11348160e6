/*
 * Every fixed interface text is a Vietnamese string literal returned by a static method, grouped
 * under comments naming the screens that use it. Nothing is cached or loaded from elsewhere. Each
 * getter returns its literal, except for three: battleHelp assembles its text on every call from
 * GameScreen.touchMode, and modeTitles and itemNames build a fresh array each time. Many getters
 * return the same text under different names. Equal literals are one interned String in Java, so
 * these compare equal even with ==, but each getter must still be edited on its own.
 */
package unnamed;

/**
 * All user interface texts of the game, one static getter per text. Getters whose text is joined to
 * a number by the caller carry their own leading space (for example " xu").
 */
public final class Strings {

    // Common soft keys and answers
    public static String backLabel() { return "Trở về"; }
    /**
     * labelBack returns the same text as backLabel and getLeftLabel, so changing the wording of
     * the back key means editing all three.
     */
    public static String labelBack() { return "Trở về"; }
    public static String toggleNamesLabel() { return "Bật/tắt tên"; }
    public static String cancelLabel() { return "Hủy"; }
    /**
     * labelCancel duplicates cancelLabel. The same holds for labelConfirm and confirmLabel, and
     * for selectLabel, selectText, labelSelect and getCenterLabel.
     */
    public static String labelCancel() { return "Hủy"; }
    public static String leaveBattleLabel() { return "Rời trận"; }
    public static String closeLabel() { return "Đóng"; }
    public static String confirmLabel() { return "Đồng ý"; }
    public static String labelConfirm() { return "Đồng ý"; }
    public static String selectLabel() { return "Chọn"; }
    public static String selectText() { return "Chọn"; }
    public static String labelSelect() { return "Chọn"; }
    public static String yesLabel() { return "Có"; }
    public static String noLabel() { return "Không"; }
    public static String viewLabel() { return "Xem"; }
    public static String deleteLabel() { return "Xóa"; }
    public static String deleteAllLabel() { return "Xóa hết"; }
    public static String helpLabel() { return "Hướng dẫn"; }
    public static String refreshLabel() { return "Tải lại"; }
    public static String replyLabel() { return "Trả lời"; }
    public static String useText() { return "Dùng"; }
    public static String buyLabel() { return "Mua"; }
    public static String getLeftLabel() { return "Trở về"; }
    public static String getCenterLabel() { return "Chọn"; }
    /**
     * infoCommandLabel returns exactly the text of refreshLabel, so the info command and the
     * refresh command carry one caption.
     */
    public static String infoCommandLabel() { return "Tải lại"; }
    public static String leftHint() { return "Menu"; }
    public static String rightHint() { return "Chat"; }

    // Waiting and loading
    public static String waitingText() { return "Vui lòng chờ"; }
    /**
     * textWaiting differs from waitingText only by its trailing ellipsis and equals
     * pleaseWaitText, so pick the getter by the punctuation wanted.
     */
    public static String textWaiting() { return "Vui lòng chờ..."; }
    public static String loading() { return "Đang tải..."; }
    /**
     * loadingText and loading return the same text; downloadingText and loadingInfoText are longer
     * variants of it.
     */
    public static String loadingText() { return "Đang tải..."; }
    public static String downloadingText() { return "Đang tải dữ liệu..."; }
    public static String connectingText() { return "Đang kết nối..."; }
    public static String pleaseWaitText() { return "Vui lòng chờ..."; }
    public static String loadingInfoText() { return "Đang tải thông tin..."; }
    public static String busyText() { return "Đang bận, hãy thử lại sau"; }
    public static String waitBeforeSending() { return "Hãy chờ một lát rồi gửi tiếp"; }

    // Units and suffixes
    public static String coinUnit() { return " xu"; }
    /**
     * Like coinUnit, each of these suffixes carries its own leading space, so a caller can write
     * amount + goldUnit(): 250 + goldUnit() gives "250 lượng".
     */
    public static String goldUnit() { return " lượng"; }
    public static String amountSuffix() { return " xu"; }
    public static String secondAmountSuffix() { return " lượng"; }
    public static String unitSuffix() { return " xu"; }
    public static String maxBetUnit() { return " xu"; }
    /**
     * countUnit has no leading space, unlike the suffixes around it: 3 + countUnit() gives "3cái",
     * so the caller must insert the space itself.
     */
    public static String countUnit() { return "cái"; }
    public static String battleCoinSuffix() { return " xu"; }
    public static String menuCoinSuffix() { return " xu"; }
    /**
     * menuGoldWord, coinWord and goldWord are bare words without a leading space, for places where
     * the caller supplies its own separator.
     */
    public static String menuGoldWord() { return "lượng"; }
    public static String coinWord() { return "xu"; }
    public static String goldWord() { return "lượng"; }
    /**
     * errorSuffix keeps a leading space like the money suffixes. systemSuffix has none, so
     * appended directly to a name it joins with no gap.
     */
    public static String errorSuffix() { return " lỗi"; }
    public static String systemSuffix() { return "(hệ thống)"; }

    // Main menu (TeamSelectMenu)
    public static String labelBattleMenu() { return "CHIẾN ĐẤU"; }
    /**
     * Up to labelClans the menu captions are written in capitals, while labelMenuOptions and
     * labelName below use normal case.
     */
    public static String labelLobbyMenu() { return "CỘNG ĐỒNG"; }
    public static String labelWebLink() { return "TRANG WEB"; }
    public static String labelNews() { return "TIN TỨC"; }
    public static String labelClan() { return "BIỆT ĐỘI"; }
    public static String labelAccountMenu() { return "TÀI KHOẢN"; }
    public static String labelSettings() { return "CÀI ĐẶT"; }
    public static String labelChooseRoom() { return "CHỌN PHÒNG"; }
    public static String labelQuickPlay() { return "CHƠI NHANH"; }
    public static String labelTeam() { return "ĐỒNG ĐỘI"; }
    public static String labelUpgrade() { return "NÂNG CẤP"; }
    public static String labelEquipment() { return "TRANG BỊ"; }
    public static String labelTraining() { return "LUYỆN TẬP"; }
    public static String labelLobby() { return "SẢNH CHỜ"; }
    public static String labelRanking() { return "BẢNG XẾP HẠNG"; }
    public static String labelMissions() { return "NHIỆM VỤ"; }
    public static String labelItems() { return "VẬT PHẨM"; }
    public static String labelLuckyNumber() { return "SỐ MAY MẮN"; }
    public static String labelProfiles() { return "HỒ SƠ"; }
    public static String labelChangePassword() { return "ĐỔI MẬT KHẨU"; }
    public static String labelRoomTypeAll() { return "TẤT CẢ"; }
    public static String labelRoomTypeFree() { return "TỰ DO"; }
    public static String labelRoomTypeOther() { return "KHÁC"; }
    public static String labelLobbyList() { return "DANH SÁCH"; }
    public static String labelFriends() { return "BẠN BÈ"; }
    public static String labelLuckyGift() { return "QUÀ MAY MẮN"; }
    public static String labelClans() { return "CÁC BIỆT ĐỘI"; }
    public static String labelMenuOptions() { return "Tùy chọn"; }
    public static String labelName() { return "Tên"; }
    /**
     * The exit is only announced in this text; returning it does nothing by itself.
     */
    public static String promptOpenLink() { return "Mở trang web? Trò chơi sẽ thoát."; }
    public static String promptNoClan() { return "Bạn chưa có biệt đội. Mở trang web?"; }
    public static String promptLogout() { return "Đăng xuất?"; }
    /**
     * The three password prompts pair in order (old, new, repeat) with the three warn...Empty
     * texts below; warnMismatch covers a repeated password that differs from the new one.
     */
    public static String promptOldPassword() { return "Mật khẩu cũ"; }
    public static String promptNewPassword() { return "Mật khẩu mới"; }
    public static String promptRepeatPassword() { return "Nhập lại mật khẩu mới"; }
    public static String warnOldPasswordEmpty() { return "Chưa nhập mật khẩu cũ"; }
    public static String warnNewPasswordEmpty() { return "Chưa nhập mật khẩu mới"; }
    public static String warnRepeatPasswordEmpty() { return "Chưa nhập lại mật khẩu mới"; }
    public static String warnMismatch() { return "Mật khẩu nhập lại không khớp"; }
    public static String confirmPrompt() { return "Bạn có chắc chắn?"; }

    // Server notices (ServerReplyCallbacks)
    public static String noticeText() { return "Thông báo từ máy chủ"; }
    /**
     * Unlike the notices around it, this text asks the player to log in again.
     */
    public static String sessionResetText() { return "Phiên đã hết hạn, hãy đăng nhập lại"; }
    public static String smsDisabledText() { return "Không thể gửi tin nhắn SMS"; }
    /**
     * foundPrefix has no trailing space and addingFriendSuffix begins with a dash but no space, so
     * the caller must add spaces around the name it puts between them.
     */
    public static String foundPrefix() { return "Đã tìm thấy"; }
    public static String addingFriendSuffix() { return "- đang kết bạn"; }
    public static String noMembersText() { return "Không có thành viên nào"; }
    public static String statusOkText() { return "Thành công"; }
    public static String statusPendingText() { return "Yêu cầu đang chờ xử lý"; }
    public static String statusErrorText() { return "Có lỗi, hãy thử lại"; }
    /**
     * smsMessageSent returns the same text as messageSentText and messageSent, and it is the one
     * SmsOfferSentAction shows. smsSent and smsFailed below name SMS explicitly.
     */
    public static String smsMessageSent() { return "Đã gửi tin nhắn"; }
    public static String smsMessageFailed() { return "Gửi tin nhắn thất bại"; }
    public static String smsSent() { return "Đã gửi SMS"; }
    public static String smsFailed() { return "Gửi SMS thất bại"; }
    public static String dialogTitle() { return "Bạn có muốn tiếp tục?"; }

    // Room (RoomScreen and its actions)
    public static String changeSideButtonText() { return "Đổi đội"; }
    public static String membersButtonText() { return "Thành viên"; }
    public static String closeButtonText() { return "Đóng"; }
    public static String itemsButtonText() { return "Vật phẩm"; }
    public static String readyButtonText() { return "Sẵn sàng"; }
    /**
     * cancelReadyButtonText is the caption for undoing readyButtonText.
     */
    public static String cancelReadyButtonText() { return "Hủy sẵn sàng"; }
    public static String startButtonText() { return "Bắt đầu"; }
    public static String friendsButtonText() { return "Bạn bè"; }
    public static String shopButtonText() { return "Cửa hàng"; }
    public static String autoButtonText() { return "Tự động"; }
    public static String inviteButtonText() { return "Mời chơi"; }
    /**
     * backButtonText is the room-specific leave caption, distinct from the general back text of
     * backLabel.
     */
    public static String backButtonText() { return "Rời phòng"; }
    public static String betMenuText() { return "Đặt cược"; }
    public static String passwordMenuText() { return "Đặt mật khẩu"; }
    public static String playerCountMenuText() { return "Số người"; }
    public static String roomNameMenuText() { return "Đặt tên phòng"; }
    public static String settingsText() { return "Cài đặt"; }
    public static String infoText() { return "Thông tin"; }
    public static String roomLabel() { return "Phòng"; }
    /**
     * panelTitle returns the same capitalised text as labelItems and titleText.
     */
    public static String panelTitle() { return "VẬT PHẨM"; }
    public static String ownerMark() { return "Chủ"; }
    public static String changingSideText() { return "Đang đổi đội..."; }
    public static String startingText() { return "Đang bắt đầu..."; }
    /**
     * someoneShortOfBetText speaks of another player lacking the bet, while shortOfBetText speaks
     * to the player.
     */
    public static String someoneShortOfBetText() { return "Có người không đủ tiền cược"; }
    public static String shortOfBetText() { return "Bạn không đủ tiền cược"; }
    public static String levelTooLowText() { return "Bạn chưa đủ cấp để mua"; }
    public static String sentText() { return "Đã gửi"; }
    public static String unreadyBeforeLeavingText() { return "Hãy hủy sẵn sàng trước khi rời phòng"; }
    public static String noItemSelectedText() { return "Chưa chọn vật phẩm"; }
    public static String noStockText() { return "Bạn không có vật phẩm này"; }
    /**
     * maxStackPrefix ends with a space and maxStackSuffix starts with one. So prefix + 5 + suffix
     * gives "Chỉ được mang tối đa 5 vật phẩm loại này".
     */
    public static String maxStackPrefix() { return "Chỉ được mang tối đa "; }
    public static String maxStackSuffix() { return " vật phẩm loại này"; }
    public static String betPromptText() { return "Nhập tiền cược"; }
    /**
     * betTooHighPrefix ends with a space for the amount that follows: with 1000 and coinUnit() the
     * message reads "Tiền cược tối đa là 1000 xu".
     */
    public static String betTooHighPrefix() { return "Tiền cược tối đa là "; }
    public static String passwordSetText() { return "Đã đặt mật khẩu"; }
    public static String roomNamePrompt() { return "Nhập tên phòng"; }
    public static String roomNameChangedText() { return "Đã đổi tên phòng"; }
    /**
     * friendRequestSentPrefix has no trailing space, unlike messageToPrefix, so a name appended
     * directly touches the last word.
     */
    public static String friendRequestSentPrefix() { return "Đã gửi kết bạn tới"; }
    public static String playerBusyText() { return "Người chơi đang bận"; }

    // Lists (ItemListScreen, ListScreen, BoardListScreen, ContentScreen)
    public static String[] modeTitles() {
        // A new array is built on every call, so a caller may change its copy without affecting
        // others. It holds seven titles, valid indices 0 to 6; an index of 7 or more throws
        // ArrayIndexOutOfBoundsException.
        return new String[] { "DANH SÁCH", "XẾP HẠNG", "BẠN BÈ", "NGƯỜI CHƠI", "TÌM KIẾM", "BIỆT ĐỘI", "THÀNH VIÊN" };
    }
    public static String listHeader() { return "Tên"; }
    public static String groupListTitle() { return "BIỆT ĐỘI"; }
    public static String addFriendLabel() { return "Thêm bạn"; }
    public static String removeFriendLabel() { return "Xóa bạn"; }
    public static String inviteLabel() { return "Mời"; }
    public static String sendMessageLabel() { return "Nhắn tin"; }
    public static String friendNamePrompt() { return "Nhập tên bạn"; }
    /**
     * The minimum of 4 characters exists only inside this text; nothing in this class checks a
     * length.
     */
    public static String nameTooShortText() { return "Tên phải có ít nhất 4 ký tự"; }
    public static String nameSentText() { return "Đã gửi yêu cầu kết bạn"; }
    public static String removingFriendText() { return "Đang xóa bạn..."; }
    public static String actionSentText() { return "Đã gửi yêu cầu"; }
    public static String inviteSentText() { return "Đã gửi lời mời"; }
    public static String messageToPrefix() { return "Nhắn tin cho "; }
    public static String messageSentText() { return "Đã gửi tin nhắn"; }
    /**
     * The empty friends-list notice is split over three getters, one per line; read in order, they
     * form a single sentence.
     */
    public static String emptyListFirstLine() { return "Danh sách bạn bè trống."; }
    public static String emptyListSecondLine() { return "Chọn Thêm bạn để"; }
    public static String emptyListThirdLine() { return "kết bạn mới."; }
    public static String bagTitle() { return "HÀNH TRANG"; }
    public static String countLabel() { return "Số lượng"; }
    public static String slotLabel() { return "Ô"; }
    public static String setSlotLabel() { return "Đặt vào ô"; }
    public static String nextSlotLabel() { return "Sang ô sau"; }
    public static String slotChangedMessage() { return "Đã đổi ô"; }
    public static String headerPrefix() { return "PHÒNG"; }
    /**
     * The runs of spaces in columnLabel separate its three headings, so changing their length
     * moves the second and third headings.
     */
    public static String columnLabel() { return "Bàn          Cược     Người"; }
    public static String itemTitlePrefix() { return "Bàn"; }
    public static String lockedPrompt() { return "Nhập mã"; }
    public static String inboxTitle() { return "HỘP THƯ"; }
    public static String senderHeader() { return "Người gửi"; }
    /**
     * Like the friends-list notice, the empty-inbox notice is one sentence split over three
     * getters, one per line.
     */
    public static String emptyNoticeTop() { return "Hộp thư trống."; }
    public static String emptyNoticeMiddle() { return "Tin nhắn của bạn bè"; }
    public static String emptyNoticeBottom() { return "sẽ hiện ở đây."; }
    public static String helpText() { return "Chọn một tin để xem, bấm Trả lời để gửi tin nhắn lại."; }
    public static String selectUserLabel() { return "Chọn tài khoản"; }
    /**
     * messageToPrompt and messageToPrefix both end with a space ready for a name, but their
     * wording differs.
     */
    public static String messageToPrompt() { return "Tin nhắn tới "; }
    public static String messageSent() { return "Đã gửi tin nhắn"; }

    // Item menu and shop
    public static String clearSlotLabel() { return "Bỏ trang bị"; }
    public static String applyItemLabel() { return "Trang bị"; }
    public static String openShopLabel() { return "Cửa hàng"; }
    public static String ownerActionLabel() { return "Quản lý"; }
    public static String shopDialogTitle() { return "Nhập số lượng"; }
    public static String shopTitle() { return "CỬA HÀNG"; }
    public static String quantityTitle() { return "Số lượng"; }
    public static String ownedLabel() { return "Đang có"; }
    public static String consumableLabel() { return "Tiêu hao"; }
    public static String consumableInfo() { return "dùng 1 lần/trận"; }
    public static String confirmSpecialItem() { return "Bạn có chắc muốn mua gói này?"; }
    /**
     * The limit of 99 appears only in this text; nothing in this class enforces it.
     */
    public static String stackFull() { return "Bạn đã có tối đa 99 cái"; }
    public static String payWithCoins() { return "Trả bằng xu"; }
    public static String payWithGold() { return "Trả bằng lượng"; }
    public static String notEnoughMoney() { return "Bạn không đủ tiền"; }
    public static String emptyFirstField() { return "Bạn chưa nhập gì"; }
    public static String emptySecondField() { return "Chưa nhập mã thẻ"; }
    public static String requestSent() { return "Đã gửi yêu cầu, hãy chờ kết quả"; }
    /**
     * A fresh array of 41 names is built on each call, with valid indices 0 to 40. A name's place
     * in the list is its index, so inserting or removing one shifts every later name.
     */
    public static String[] itemNames() {
        return new String[] {
            "Tiếp máu", "Tiếp máu đội", "Bay", "Tàng hình", "Đạn xuyên", "Đạn độc", "Nhân đôi", "Lựu đạn",
            "Mạng nhện", "Tên lửa", "Khoan đất", "Sao băng", "Giáp", "Tăng lực", "Tăng sát thương", "May mắn",
            "Chuối", "Trứng vàng", "Chuột bom", "Thiên thạch", "Laser", "Đại bác", "Boomerang", "Bom",
            "Đạn đặc biệt", "Mưa đạn", "Đào đất", "Bẫy", "Tên lửa lớn", "Gà bom", "Trứng", "Axit",
            "Dịch chuyển", "Đóng băng", "Hút máu", "Khiên", "Gói vật phẩm", "Gói đặc biệt", "Bom hẹn giờ",
            "Đạn lửa", "Đạn khói"
        };
    }

    // Board info (ServerMessageHandler)
    public static String boardLabel() { return "Khu vực"; }
    public static String betLabel() { return "Cược"; }
    /**
     * notFoundText is the board-info text for a lookup without a result.
     */
    public static String notFoundText() { return "Không tìm thấy"; }

    // Battle (BattleScreen and its actions)
    public static String menuItems() { return "Vật phẩm"; }
    public static String menuSkipTurn() { return "Bỏ lượt"; }
    public static String menuSpecialShot() { return "Tuyệt chiêu"; }
    public static String menuScores() { return "Bảng điểm"; }
    public static String menuHelp() { return "Hướng dẫn"; }
    public static String menuStandHere() { return "Đứng đây"; }
    /** On a touch screen the aim follows a touch and chat opens from its icon. */
    public static String battleHelp() {
        // The text is rebuilt on each call from the current GameScreen.touchMode, so a mode change
        // shows up the next time help is fetched. With touchMode false, the aim line reads
        // "Lên/Xuống: chỉnh góc bắn" and the chat line reads "Phím 0 1 3 7 9: chat". Lines are
        // separated by \n, and the last has no trailing newline.
        return "Trái/Phải: đi\n" + (GameScreen.touchMode ? "Chạm màn hình" : "Lên/Xuống") + ": chỉnh góc bắn\nGiữ OK: tăng lực, thả ra để bắn\nPhím trái: menu\nPhím phải: xem bản đồ bằng phím 2 4 6 8, OK để quay lại\n"
                + (GameScreen.touchMode ? "Biểu tượng chat" : "Phím 0 1 3 7 9") + ": chat";
    }
    public static String titleText() { return "VẬT PHẨM"; }
    /**
     * hintText names the same 2 4 6 8 map keys that battleHelp lists for viewing the map.
     */
    public static String hintText() { return "Dùng phím 2 4 6 8 để xem bản đồ"; }
    public static String totalLabel() { return "Tổng"; }
    /**
     * victoryText and defeatText are capitalised like the menu titles, unlike the sentence-case
     * prompts that follow.
     */
    public static String victoryText() { return "CHIẾN THẮNG"; }
    public static String defeatText() { return "THẤT BẠI"; }
    public static String leaveBattlePrompt() { return "Rời trận đấu?"; }
    public static String finishPrompt() { return "Kết thúc trận đấu?"; }
    public static String battleEndedText() { return "Trận đấu đã kết thúc"; }
    /**
     * The training hints run in the order move, aim, power, hit, finish, then done. The keys they
     * name (4 and 6, 2 and 8, 5) are written into the texts themselves.
     */
    public static String trainingMoveHint() { return "Dùng phím 4 và 6 để di chuyển."; }
    public static String trainingAimHint() { return "Dùng phím 2 và 8 để chỉnh góc bắn."; }
    public static String trainingPowerHint() { return "Giữ phím 5 để lấy lực, thả ra để bắn."; }
    public static String trainingHitHint() { return "Hãy bắn trúng đối thủ!"; }
    public static String trainingFinishHint() { return "Tốt lắm! Hạ gục đối thủ để hoàn thành."; }
    public static String trainingDoneText() { return "Bạn đã hoàn thành luyện tập."; }
}
